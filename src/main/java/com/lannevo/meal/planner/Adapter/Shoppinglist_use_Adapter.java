/*
 * Shows the items of one shopping list with a checkbox each, so the user can tick items off. A
 * tick stores status 1 and an untick stores status 0, in both the item object and the database.
 * Checked items are drawn yellow and unchecked ones white, and the row is rebound after every
 * change so its colour and box agree with the stored status.
 */
package com.lannevo.meal.planner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannevo.meal.planner.Model.Shopping_list_item;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;

public class Shoppinglist_use_Adapter extends RecyclerView.Adapter<Shoppinglist_use_Adapter.viewHolder> {
    DatabaseHelper db;
    Context context;
    ArrayList<Shopping_list_item> shopping_list_status;
    int shoppingid;

    public Shoppinglist_use_Adapter(Context context, ArrayList<Shopping_list_item> shopping_list_status, int shoppingid) {
        this.context = context;
        this.shopping_list_status = shopping_list_status;
        this.shoppingid = shoppingid;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_row, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {
        // Rebuilt on every bind; the click listener and updatelist_itemdata use whichever helper
        // is in db when the box is clicked.
        db = new DatabaseHelper(context);
        Shopping_list_item shopping_list_item = shopping_list_status.get(position);
        holder.txtlist_item.setText(shopping_list_item.getItem_name());
        // This is a click listener rather than a change listener. The setChecked calls below run
        // on each bind but do not fire clicks, so binding a recycled row never writes a status to
        // the database.
        holder.is_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click is delivered the box has already toggled, so isChecked
                // gives the new state: checked stores 1 and unchecked stores 0.
                CheckBox chk = (CheckBox) v;
                if (chk.isChecked() == true) {
                    updatelist_itemdata(1, position, shoppingid);
                } else {
                    updatelist_itemdata(0, position, shoppingid);
                }

            }
        });
        // Both branches set the box and the colour, since a recycled holder keeps whatever its
        // previous row had.
        if (shopping_list_item.getStatus() == 1) {
            holder.is_use.setChecked(true);
            holder.txtlist_item.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            holder.is_use.setChecked(false);
            holder.txtlist_item.setTextColor(context.getResources().getColor(R.color.white));

        }
    }

    /**
     * status is the new status (1 or 0), and shopping_id carries the list id. notifyItemChanged
     * rebinds the row so its colour updates.
     */
    private void updatelist_itemdata(int status, int position, int shopping_id) {
        // The item is changed in place before the database call, so updatelistitem_status receives
        // it already carrying the new status.
        Shopping_list_item shopping_list_item = shopping_list_status.get(position);
        shopping_list_item.setStatus(status);
        db.updatelistitem_status(shopping_list_item, shopping_id);
        shopping_list_status.set(position, shopping_list_item);
        notifyItemChanged(position);


    }

    @Override
    public int getItemCount() {
        return shopping_list_status.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txtlist_item;
        CheckBox is_use;

        public viewHolder(View itemView) {
            super(itemView);
            txtlist_item = itemView.findViewById(R.id.txtlist_item);
            is_use = itemView.findViewById(R.id.is_use);
        }
    }
}
