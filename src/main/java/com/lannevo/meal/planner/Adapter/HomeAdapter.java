/*
 * Shows one card per MainItemModel day: a formatted day name, a background image and a nested list
 * of that day's meal types and menu items drawn by ListItemAdapter. The card for today gets a
 * shadow on its day name. Tapping a card opens DetailActivity with two extras, a display date and
 * the raw date value used for database lookups.
 */
package com.lannevo.meal.planner.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevo.meal.planner.Activity.DetailActivity;
import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Model.MainItemModel;
import com.lannevo.meal.planner.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    ArrayList<MainItemModel> mainItemModels;
    Context context;
    /**
     * One pool is shared by all the nested day lists, so their item views can be reused across
     * cards.
     */
    RecyclerView.RecycledViewPool viewPool;

    public HomeAdapter(ArrayList<MainItemModel> mainItemModels, Context context) {
        this.mainItemModels = mainItemModels;
        this.context = context;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeViewHolder homeViewHolder = new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_list, parent, false));
        homeViewHolder.recyclerView.setRecycledViewPool(viewPool);
        return homeViewHolder;
    }

    /**
     * Backgrounds are picked by adapter position, cycling images 1 to 4 and then 1 to 3. Position
     * must therefore stay below 7.
     */
    private int[] drawableIds = {R.drawable.background1, R.drawable.background2, R.drawable.background3
            , R.drawable.background4, R.drawable.background1, R.drawable.background2,
            R.drawable.background3};


    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        MainItemModel model = mainItemModels.get(position);
        Log.i("getmenuitem_name", "onBindViewHolder: " + "home");
        Date date = null;
        try {
            // The model's date is turned into a string and parsed by MainActivity.parseDate. On
            // ParseException the stack trace is printed and date stays null.
            date = MainActivity.parseDate(String.valueOf(model.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dayNameView.setText(MainActivity.formatDate(date));
        Log.i("onBindViewHolder", "onBindViewHolder: " + 11 + position + mainItemModels.get(position).getList());
        // A new ListItemAdapter is set on each bind because a recycled holder may still show
        // another day's list.
        holder.recyclerView.setAdapter(new ListItemAdapter(context, mainItemModels.get(position).getList()));
        Glide.with(context).load(drawableIds[position])
                .into(holder.img);

        Date today = new Date();
        // Today is detected by equal formatDate text rather than by equal Date instants, since the
        // instants would almost never match to the millisecond.
        if ((MainActivity.formatDate(date)).equals(MainActivity.formatDate(today))) {
            holder.dayNameView.setShadowLayer(1.5f, -1, 5, Color.BLACK);
        } else {
            // The shadow is cleared in the else branch because a recycled holder may previously
            // have shown today's card.
            holder.dayNameView.setShadowLayer(0f, 0f, 0f, Color.WHITE);
        }

    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View clickView;
        TextView dayNameView;
        LinearLayout parentView;
        RecyclerView recyclerView;
        ImageView img;

        public HomeViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.recyclerSubList);
            this.clickView = itemView.findViewById(R.id.clickView);
            this.dayNameView = itemView.findViewById(R.id.main_menu_list_item_day_header);
            // The nested list is set up once per holder. Nested scrolling is turned off so a drag
            // on a card scrolls the outer list.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            img = itemView.findViewById(R.id.img);

            // Taps on clickView and on the whole item both go to the same onClick.
            clickView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at the moment of the click, not the
            // position from bind time.
            callNextActivy(getAdapterPosition());
        }
    }

    public void callNextActivy(int pos) {
        Date date = null;
        try {
            date = MainActivity.parseDate(String.valueOf(mainItemModels.get(pos).getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this.context, DetailActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a DetailActivity is already in the task, the activities
        // above it are closed instead of another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // "date" carries the formatted text for display, and "date_database" carries the model's
        // unformatted date value.
        intent.putExtra("date", MainActivity.formatDate(date));
        intent.putExtra("date_database", mainItemModels.get(pos).getDate());
        this.context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mainItemModels.size();
    }
}
