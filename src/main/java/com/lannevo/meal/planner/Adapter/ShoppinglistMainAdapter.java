/*
 * Lists the user's shopping lists, one row per list with its name, and lets the user open, rename
 * or delete a list. Tapping a row starts Shoppinglist_detail_Activity with the list's id and name
 * as intent extras. Rename and delete go through a Dialog whose OK button writes to the database
 * through the db field, then changes the backing ArrayList and notifies the RecyclerView. db is
 * rebuilt on each bind, so the listeners and updateitem use the helper stored by the latest bind.
 */
package com.lannevo.meal.planner.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevo.meal.planner.Activity.Shoppinglist_detail_Activity;
import com.lannevo.meal.planner.Model.Shopping_list_main;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;

public class ShoppinglistMainAdapter extends RecyclerView.Adapter<ShoppinglistMainAdapter.viewHolder> {


    DatabaseHelper db;
    Context context;
    /**
     * Backing list kept by reference from the caller; deletes and renames change it in place.
     */
    ArrayList<Shopping_list_main> shoppinglistMainAdapterList;

    public ShoppinglistMainAdapter(Context context, ArrayList<Shopping_list_main> shoppinglistMainAdapterList) {
        this.context = context;
        this.shoppinglistMainAdapterList = shoppinglistMainAdapterList;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_list_row, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {
        // Made anew on every bind. The listeners read this field when clicked, so they use
        // whichever helper the last bind stored.
        db = new DatabaseHelper(context);
        final Shopping_list_main shoppingListMain = shoppinglistMainAdapterList.get(position);
        holder.txtshopping_list_name.setText(shoppingListMain.getShopping_name());
        holder.btndeletelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView textView = dialog.findViewById(R.id.customizetext);
                textView.setText("Delete Shopping List");
                Button btnOk = dialog.findViewById(R.id.buttonokdelete);
                Button btnCancel = dialog.findViewById(R.id.buttoncanceldelete);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both calls take the same shopping id. The delete of the list's items
                        // runs first, then the delete of the list itself, and only after both is
                        // the row removed from the adapter.
                        db.deleteshoppin_list_item(shoppingListMain.getShopping_id());
                        db.deleteshoppin_list(shoppingListMain.getShopping_id());
                        shoppinglistMainAdapterList.remove(position);
                        // position is the value captured at bind time. notifyDataSetChanged after
                        // notifyItemRemoved rebinds all rows, so the rows after the deleted one,
                        // now one index lower, get listeners with their new positions.
                        notifyItemRemoved(position);
                        notifyDataSetChanged();

                        dialog.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        holder.relshoppinglist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys "shopping_id" and "shopping_title" must match the keys the detail
                // activity reads. Both values are read from the list at click time using the bound
                // position.
                Intent i = new Intent(context, Shoppinglist_detail_Activity.class);
                i.putExtra("shopping_id", shoppinglistMainAdapterList.get(position).getShopping_id());
                i.putExtra("shopping_title", shoppinglistMainAdapterList.get(position).getShopping_name());
                context.startActivity(i);
            }
        });
        holder.btnupdatelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.popup);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText editmeal = dialog.findViewById(R.id.editmeal);
                editmeal.setText(shoppingListMain.getShopping_name());
                TextView customizetext = dialog.findViewById(R.id.customizetext);
                customizetext.setText("Update Shopping List");
                Button btnOk = dialog.findViewById(R.id.buttonok);
                btnOk.setText("Update");
                Button btnCancel = dialog.findViewById(R.id.buttoncancel);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strname = editmeal.getText().toString();
                        // Blank or whitespace-only names are refused with a toast and leave the
                        // dialog open. Otherwise the untrimmed text is saved, so "  Weekly " keeps
                        // its spaces.
                        if (!strname.trim().isEmpty()) {
                            updateitem(editmeal.getText().toString(), position);

                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Enter Shopping List Name", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });


    }

    @Override
    public int getItemCount() {
        return shoppinglistMainAdapterList.size();
    }

    /**
     * Holds the views of one shopping_list_row. Here relshoppinglist is a LinearLayout, so the
     * field's type has to match the type used in that layout.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txtshopping_list_name;

        LinearLayout relshoppinglist;
        ImageButton btndeletelist, btnupdatelist;

        public viewHolder(View itemView) {
            super(itemView);
            txtshopping_list_name = itemView.findViewById(R.id.txtshopping_list_name);
            btndeletelist = itemView.findViewById(R.id.btndeletelist);
            btnupdatelist = itemView.findViewById(R.id.btnupdatelist);
            // relshoppinglist is the row area whose click opens the detail screen for this list.
            relshoppinglist = itemView.findViewById(R.id.relshoppinglist);
        }
    }

    private void updateitem(String name, int position) {
        // The list object is renamed in place and saved through updatelist_name, which receives
        // the whole object rather than an id. The same object goes back into the list, and only
        // its row is redrawn.
        Shopping_list_main shopping_list_main = shoppinglistMainAdapterList.get(position);
        shopping_list_main.setShopping_name(name);
        db.updatelist_name(shopping_list_main);
        shoppinglistMainAdapterList.set(position, shopping_list_main);
        notifyItemChanged(position);
    }
}
