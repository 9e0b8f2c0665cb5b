/*
 * Shows the entries for one date: it reads a display date and a database date from the launching
 * intent, puts the first in the toolbar, and passes the second to a DetailAdapter together with
 * every row from db.gettypename(). The adapter feeds a vertical RecyclerView. A banner is loaded
 * into the adView layout, and leaving the screen first calls Ad_Global.BackPressedAd.
 */
package com.lannevo.meal.planner.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevo.meal.planner.Adapter.DetailAdapter;
import com.lannevo.meal.planner.Model.Typeclass;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends AppCompatActivity {

   Context detailcontext;
    Toolbar toolbar;
    TextView txttoolbar;
    RecyclerView detailrecycler_view;
    DetailAdapter detailAdapter;
    public String toolbar_date;
    public String dateMenuitem;
    DatabaseHelper db;
    List<Typeclass> list;
    RelativeLayout adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Any exception during setup is only printed, so the screen stays open with whatever views
        // were wired before the failure.
        try {

            // Increments the shared static counter in Ad_Global once each time this screen is
            // created.
            Ad_Global.adcount++;

            detailcontext = this;
            db = new DatabaseHelper(detailcontext);

            toolbar = findViewById(R.id.toolbar);
            txttoolbar = findViewById(R.id.toolbarText);
            toolbar.setNavigationIcon(R.mipmap.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Both extras are null when the launching intent lacks them; date_database is the
            // value handed to the adapter, while date is only shown as toolbar text.
            toolbar_date = getIntent().getStringExtra("date");
            dateMenuitem = getIntent().getStringExtra("date_database");
            txttoolbar.setText(toolbar_date);
            detailrecycler_view = findViewById(R.id.detailrecycler_view);
            detailrecycler_view.setNestedScrollingEnabled(true);

            adview = findViewById(R.id.adView);

            list = new ArrayList<>();
            list.addAll(db.gettypename());
            detailrecycler_view.setLayoutManager(new LinearLayoutManager(detailcontext));
            detailAdapter = new DetailAdapter(detailcontext, list, dateMenuitem);
            detailrecycler_view.setAdapter(detailAdapter);

            Ad_Global.loadBannerAd(detailcontext,adview);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        try {
            // Failures from the ad call are caught here so super.onBackPressed still runs and the
            // screen closes.
            Ad_Global.BackPressedAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }
}
