/*
 * Lists every saved shopping list from DatabaseHelper and lets the user add a new one through a
 * popup dialog. onCreate wires the toolbar, background image, RecyclerView and add button inside
 * one try block, so an exception partway through prints its stack trace and leaves the screen only
 * partly set up. The activity and ShoppinglistMainAdapter share one ArrayList; after an insert it
 * is cleared, refilled from the database and the adapter is notified. The banner ad loads 500 ms
 * after creation through loadAds, and onBackPressed calls Ad_Global.BackPressedAd before leaving.
 */
package com.lannevo.meal.planner.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannevo.meal.planner.Adapter.ShoppinglistMainAdapter;
import com.lannevo.meal.planner.Model.Shopping_list_main;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ShoppinglistActivity extends AppCompatActivity {

    ImageView img_back;
    ArrayList<Shopping_list_main> shoppinglistActivityArrayList;
    Button Add_list;
    DatabaseHelper db;
    RecyclerView shopping_list_recycler_view;
    ShoppinglistMainAdapter shoppinglistMainAdapter;
    Context shoppincontext;
    Toolbar toolbar;
    TextView txttoolbar; RelativeLayout adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppinglist);

        try {
            // This is a shared static counter in Ad_Global, raised once each time this screen is
            // created.
            Ad_Global.adcount++;
            shoppincontext = this;
            db = new DatabaseHelper(shoppincontext);
            toolbar = findViewById(R.id.toolbar);
            txttoolbar = findViewById(R.id.toolbarText);
            txttoolbar.setText("Shopping Lists");

            toolbar.setNavigationIcon(R.mipmap.back);

            shopping_list_recycler_view = findViewById(R.id.shopping_list_recycler_view);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            Add_list = findViewById(R.id.add_shoppin_list_main);

            shoppinglistActivityArrayList = new ArrayList<>();
            shoppinglistActivityArrayList.addAll(db.getShopping_list());
            adview = findViewById(R.id.adView);
            loadAds();
            img_back = findViewById(R.id.img_back);
            // Glide loads the drawable resource into the background view asynchronously rather
            // than decoding it on the main thread here.
            Glide.with(shoppincontext).load(R.drawable.background).into(img_back);
            shopping_list_recycler_view.setLayoutManager(new LinearLayoutManager(shoppincontext));
            shoppinglistMainAdapter = new ShoppinglistMainAdapter(shoppincontext, shoppinglistActivityArrayList);
            shopping_list_recycler_view.setAdapter(shoppinglistMainAdapter);
            // The adapter was just attached with the full list, so this notify only repeats the
            // layout that setAdapter already triggers.
            shoppinglistMainAdapter.notifyDataSetChanged();

            Add_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(shoppincontext);
                    dialog.setContentView(R.layout.popup);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView txtText = dialog.findViewById(R.id.customizetext);
                    txtText.setText("Add Shopping List");
                    final EditText add_shopping_list = dialog.findViewById(R.id.editmeal);
                    Button yes = dialog.findViewById(R.id.buttonok);
                    Button no = dialog.findViewById(R.id.buttoncancel);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Names made only of whitespace are rejected with a toast and the
                            // dialog stays open; a valid name is stored untrimmed, exactly as
                            // typed.
                            if (add_shopping_list.getText().toString().trim().isEmpty()) {
                                Toast.makeText(shoppincontext, "Enter Shopping List Name", Toast.LENGTH_SHORT).show();
                            } else {
                                db.insert_shopping_list(add_shopping_list.getText().toString());
                                dialog.dismiss();
                                // The same list object the adapter holds is refilled instead of
                                // assigning a new one, so notifyDataSetChanged shows the new row.
                                shoppinglistActivityArrayList.clear();
                                shoppinglistActivityArrayList.addAll(db.getShopping_list());
                                shoppinglistMainAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void loadAds() {
        // Handler() binds to the main looper because onCreate runs on the UI thread, so the banner
        // request runs on that thread 500 ms later; any exception is printed and ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Ad_Global.loadBannerAd(ShoppinglistActivity.this,adview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }
    @Override
    public void onBackPressed() {
        // Failures from the ad helper are caught so that super.onBackPressed still runs and the
        // screen can always be left.
        try{
            Ad_Global.BackPressedAd();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onBackPressed();
    }
}
