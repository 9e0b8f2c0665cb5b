/*
 * A read-only list used inside each home card. It shows one row per Typeclass, with the type name
 * and the menu-item text that Typeclass carries. It reads nothing from the database. The caller
 * passes in the finished list, and the count and order of the rows follow that list exactly.
 */
package com.lannevo.meal.planner.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.meal.planner.Model.Typeclass;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.List;

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ListItemholder> {

    private Context mContext;
    private List<Typeclass> typeclassesList;
    DatabaseHelper db;
    String dates;

    public ListItemAdapter(Context mContext, List<Typeclass> typeclassesList) {
        this.mContext = mContext;
        this.typeclassesList = typeclassesList;
    }


    @NonNull
    @Override
    public ListItemholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemholder holder = new ListItemholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row,
                parent, false), mContext);

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ListItemholder itemholder, final int position) {
        // Both texts come straight from the Typeclass object for this position, so no data is
        // loaded while binding.
        final Typeclass typeclass = this.typeclassesList.get(position);
        itemholder.txtItem.setText(typeclass.getType_name());
        itemholder.txtItem_menu.setText(typeclass.getType_menu_item());
    }

    @Override
    public int getItemCount() {
        return typeclassesList.size();
    }

    //Now create the ViewHolder class which will maintain the items
    class ListItemholder extends RecyclerView.ViewHolder {
        /**
         * The type name and menu-item text views, looked up once in the constructor and reused on
         * every bind.
         */
        TextView txtItem, txtItem_menu;


        // constructor of the class
        ListItemholder(View itemView, Context mContext) {
            super(itemView);
            // initialize textviews
            txtItem = itemView.findViewById(R.id.txtItem);
            txtItem_menu = itemView.findViewById(R.id.txtItem_menu);

        }
    }
}
