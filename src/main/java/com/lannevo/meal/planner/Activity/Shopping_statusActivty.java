/*
 * Shows the items of one shopping list, chosen by the integer extra "s_id" (0 when absent), in a
 * vertical RecyclerView under a toolbar with a back arrow and a banner ad. The adapter is built on
 * the same ArrayList that the activity fills from DatabaseHelper. Every refresh therefore clears
 * and refills that list in place and then calls notifyDataSetChanged; handing the adapter a new
 * list would leave it showing stale rows. The reset button writes status 0 for the whole list
 * before running that reload.
 */
package com.lannevo.meal.planner.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevo.meal.planner.Adapter.Shoppinglist_use_Adapter;
import com.lannevo.meal.planner.Model.Shopping_list_item;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;

public class Shopping_statusActivty extends AppCompatActivity {
    RelativeLayout adview;
    Toolbar toolbar;
    TextView txttoolbar;
    RecyclerView shopping_list_recycler_view;
    ArrayList<Shopping_list_item> shopping_list_itemArrayList;
    Shoppinglist_use_Adapter shoppinglistUseAdapter;
    DatabaseHelper db;
    Context shoppingcontext;
    Button reset;
    int shoppingid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_status_activty);

        shoppingcontext = this;
        db = new DatabaseHelper(shoppingcontext);
        toolbar = findViewById(R.id.toolbar);
        txttoolbar = findViewById(R.id.toolbarText);
        txttoolbar.setText("Shopping");
        adview = findViewById(R.id.adView);
        Ad_Global.loadBannerAd(shoppingcontext,adview);

        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The detail screen sends the id under the key "s_id"; if the keys ever differ, the id
        // falls back to 0.
        shoppingid = getIntent().getIntExtra("s_id", 0);

        shopping_list_recycler_view = findViewById(R.id.shopping_recycler_view);
        shopping_list_itemArrayList = new ArrayList<>();
        shopping_list_itemArrayList.addAll(db.getShopping_list_item(shoppingid));

        shopping_list_recycler_view.setLayoutManager(new LinearLayoutManager(shoppingcontext));
        // The adapter receives the list id as well as the item list, in addition to the shared
        // ArrayList reference it renders.
        shoppinglistUseAdapter = new Shoppinglist_use_Adapter(shoppingcontext, shopping_list_itemArrayList, shoppingid);
        shopping_list_recycler_view.setAdapter(shoppinglistUseAdapter);

        reset = findViewById(R.id.btnreset);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is written before the reload so that the query below reads the
                // updated rows; reversing the two steps would redraw the old state.
                db.updateStatus(shoppingcontext,0,shoppingid);
                shopping_list_itemArrayList.clear();
                shopping_list_itemArrayList.addAll(db.getShopping_list_item(shoppingid));
                shoppinglistUseAdapter.notifyDataSetChanged();
            }
        });


    }
}
