/*
 * Shows the items of one shopping list, identified by the extra "shopping_id" (default 0), with
 * "shopping_title" shown in the toolbar, and lets the user add items through a popup dialog. Items
 * are read from DatabaseHelper into an ArrayList that ShoppinglistDetailAdapter shares; each
 * change clears, refills and notifies that list. The use-list button opens Shopping_statusActivty
 * with the same id under "s_id". onResume reloads the list so that changes made on that status
 * screen appear on return; because onResume also follows onCreate, the first display queries the
 * database twice.
 */
package com.lannevo.meal.planner.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevo.meal.planner.Adapter.ShoppinglistDetailAdapter;
import com.lannevo.meal.planner.Model.Shopping_list_item;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;

public class Shoppinglist_detail_Activity extends AppCompatActivity {
    RecyclerView shopping_list_detail_recycler_view;
    ArrayList<Shopping_list_item> shoppingListItemArrayList;
    ShoppinglistDetailAdapter shoppinglistDetailAdapter;
    RelativeLayout adview;
    DatabaseHelper db;
    Toolbar toolbar;
    TextView txttoolbar;
    Button use_list,Add_list_item;
    int shoppingid;
    Context shoppinglistcontext;
    String shopping_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppinglist_detail);

        shoppinglistcontext = this;
        // db is read later by the dialog callbacks and by onResume, both of which run after
        // onCreate, so it is always set by then.
        db = new DatabaseHelper(this);
        toolbar = findViewById(R.id.toolbar);
        txttoolbar = findViewById(R.id.toolbarText);

        shopping_title = getIntent().getStringExtra("shopping_title");
        shoppingid = getIntent().getIntExtra("shopping_id", 0);
        // A missing title extra gives null, which setText shows as an empty toolbar label.
        txttoolbar.setText(shopping_title);


        shopping_list_detail_recycler_view = findViewById(R.id.shopping_list_detail_recycler_view);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shoppingListItemArrayList = new ArrayList<>();
        shoppingListItemArrayList.addAll(db.getShopping_list_item(shoppingid));
        shopping_list_detail_recycler_view.setLayoutManager(new LinearLayoutManager(shoppinglistcontext));
        shoppinglistDetailAdapter = new ShoppinglistDetailAdapter(shoppinglistcontext, shoppingListItemArrayList, shoppingid);
        shopping_list_detail_recycler_view.setAdapter(shoppinglistDetailAdapter);
        Add_list_item = findViewById(R.id.add_shoppin_list);
        use_list = findViewById(R.id.shoppin_list_use);

        adview = findViewById(R.id.adView);
        // The banner is requested immediately here, unlike the 500 ms delayed load on the lists
        // screen.
        Ad_Global.loadBannerAd(shoppinglistcontext,adview);

        use_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(shoppinglistcontext, Shopping_statusActivty.class);
                // This key differs from the one this screen reads ("shopping_id");
                // Shopping_statusActivty reads "s_id", so both ends must change together.
                intent.putExtra("s_id", shoppingid);
                shoppinglistcontext.startActivity(intent);
            }
        });

        Add_list_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(shoppinglistcontext);
                dialog.setContentView(R.layout.popup);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView txtText = dialog.findViewById(R.id.customizetext);
                txtText.setText("Add Shopping Item");
                final EditText add_list_value = dialog.findViewById(R.id.editmeal);
                Button yes = dialog.findViewById(R.id.buttonok);
                Button no = dialog.findViewById(R.id.buttoncancel);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Blank or whitespace-only names are rejected with a toast and the dialog
                        // stays open; otherwise the untrimmed text is stored.
                        if (add_list_value.getText().toString().trim().isEmpty()) {
                            Toast.makeText(shoppinglistcontext, "Enter Shopping Item name", Toast.LENGTH_SHORT).show();
                        } else {
                            // A new item is stored under the current list id with 0 as the third
                            // argument. The list is then reloaded from the database rather than
                            // appended locally, so order and ids come from the stored rows.
                            db.insert_shopping_list_item(shoppingid, add_list_value.getText().toString(), 0);
                            dialog.dismiss();
                            shoppingListItemArrayList.clear();
                            shoppingListItemArrayList.addAll(db.getShopping_list_item(shoppingid));
                            shoppinglistDetailAdapter.notifyDataSetChanged();
                        }

                    }
                });
                no.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared list is refilled in place; the adapter holds this exact reference, so
        // replacing it with a new ArrayList would leave the view stale.
        shoppingListItemArrayList.clear();
        shoppingListItemArrayList.addAll(db.getShopping_list_item(shoppingid));
        shoppinglistDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        shoppinglistDetailAdapter.notifyDataSetChanged();
    }
}
