package com.lannevo.meal.planner.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lannevo.meal.planner.Adapter.HomeAdapter;
import com.lannevo.meal.planner.Alarm.AlarmReceiverAll;
import com.lannevo.meal.planner.Model.MainItemModel;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.AppPref;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Home screen: one card a day for this week, Monday first. Last week's plan is carried over into
 * this week before the cards are built.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate; Ad_Global uses it for the interstitial and its count.
     */
    public static Context context;
    /**
     * Set by the editors; onResume rebuilds the week when it is set, then clears it.
     */
    public static boolean flagNotify = false;
    DatabaseHelper db;
    RecyclerView main_recycler_view;
    HomeAdapter homeAdapter;
    ArrayList<MainItemModel> mainItemModels;
    Button btnManageMeals, btnShoppingLists;
    RelativeLayout adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        db = new DatabaseHelper(this);

        // Monday of last week to its Sunday, moved 7 days on; the old rows go once copied.
        String lastMonday = getWeekDate(-7);
        String lastSunday = getWeekDate(-1);
        if (db.pasteWeekData(lastMonday, lastSunday, 7) == 1) {
            db.deleteOldWeekData(lastMonday, lastSunday);
        }

        mainItemModels = new ArrayList<>();
        loadWeek();
        main_recycler_view = findViewById(R.id.main_recycler_view);
        main_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new HomeAdapter(mainItemModels, this);
        main_recycler_view.setAdapter(homeAdapter);
        main_recycler_view.scrollToPosition(getIntent().getIntExtra("position", getDayPosition()));

        btnManageMeals = findViewById(R.id.btn_manage_meals);
        btnManageMeals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Edit_typeActivity.class));
            }
        });
        btnShoppingLists = findViewById(R.id.btn_shopping_lists);
        btnShoppingLists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ShoppinglistActivity.class));
            }
        });

        adview = findViewById(R.id.adView);
        Ad_Global.loadBannerAd(this, adview);

        // The first launch starts the daily reminder cycle.
        if (AppPref.isFirstLaunch(this)) {
            Intent intent = new Intent(this, AlarmReceiverAll.class);
            intent.putExtra("code", 111);
            sendBroadcast(intent);
            AppPref.setFirstLaunch(this, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flagNotify) {
            loadWeek();
            homeAdapter.notifyDataSetChanged();
            flagNotify = false;
        }
    }

    /**
     * Refills the list in place with this week's seven days, each with its meal types by time.
     */
    private void loadWeek() {
        mainItemModels.clear();
        for (int i = 0; i < 7; i++) {
            MainItemModel model = new MainItemModel();
            model.setDate(getWeekDate(i));
            model.setList(db.getTypename(), db);
            mainItemModels.add(model);
        }
    }

    /**
     * Today's place in the week: Monday 0 to Sunday 6.
     */
    private static int getDayPosition() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * The "yyyy-MM-dd" date that lies days after this week's Monday.
     */
    private static String getWeekDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days - getDayPosition());
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    public static Date parseDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("EEEE, dd MMM yyyy").format(date);
    }
}
