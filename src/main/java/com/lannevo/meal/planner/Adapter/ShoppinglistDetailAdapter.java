/*
 * Shows the items of one shopping list, each row with its name and rename and delete buttons, and
 * keeps the list and the database in step when the user edits. Every bind builds a DatabaseHelper
 * into the shared db field, and the dialog listeners and updatelist_itemdata use that field when
 * clicked, so those calls depend on a bind having run first. Delete and rename each open a Dialog.
 * Only its OK button writes to the database, changes the backing ArrayList and notifies the
 * RecyclerView; Cancel just dismisses.
 */
package com.lannevo.meal.planner.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevo.meal.planner.Model.Shopping_list_item;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;

public class ShoppinglistDetailAdapter extends RecyclerView.Adapter<ShoppinglistDetailAdapter.viewHolder> {


    Context context;
    /**
     * Backing list kept by reference from the caller, so removals and renames made here change the
     * caller's list in place.
     */
    ArrayList<Shopping_list_item> shopping_list_itemArrayList;
    /**
     * Id of the list these items belong to; it is passed to each delete and update call beside the
     * item's own id.
     */
    int shoppingid;
    DatabaseHelper db;

    public ShoppinglistDetailAdapter(Context context, ArrayList<Shopping_list_item> shopping_list_itemArrayList, int shoppingid) {
        this.context = context;
        this.shopping_list_itemArrayList = shopping_list_itemArrayList;
        this.shoppingid = shoppingid;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_detail_row, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {
        // A new helper is made on each bind and replaces the previous one in db; the listeners
        // below read db when they are clicked, not when they are bound.
        db = new DatabaseHelper(context);
        final Shopping_list_item shoppingListItem = shopping_list_itemArrayList.get(position);
        holder.txtshoppinitem.setText(shoppingListItem.getItem_name());
        // Status 1 draws the name in yellow, and any other value, such as 0, draws it white. Both
        // branches set a colour because a recycled holder keeps the colour of the row it showed
        // before.
        if (shoppingListItem.getStatus() == 1) {
            holder.txtshoppinitem.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            holder.txtshoppinitem.setTextColor(context.getResources().getColor(R.color.white));
        }


        holder.btndelete_shoppingitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.delete_dialog);
                // Replaces the default dialog window background with a transparent one, so only
                // the views of delete_dialog are drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView textView = dialog.findViewById(R.id.customizetext);
                textView.setText("Delete Shopping Item");
                Button btnOk = dialog.findViewById(R.id.buttonokdelete);
                Button btnCancel = dialog.findViewById(R.id.buttoncanceldelete);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when the row was bound. After the remove,
                        // notifyItemRemoved animates the row out and notifyDataSetChanged rebinds
                        // every row, so each listener is set again with a position that matches
                        // the list. For example, deleting row 1 of 3 makes the old row 2 rebind as
                        // row 1.
                        db.deletelist_item(shoppingListItem.getShop_id(), shoppingid);
                        shopping_list_itemArrayList.remove(position);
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

        holder.btnupdate_shoppingitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.popup);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText editmeal = dialog.findViewById(R.id.editmeal);
                editmeal.setText(shoppingListItem.getItem_name());
                TextView customizetext = dialog.findViewById(R.id.customizetext);
                customizetext.setText("Update Shopping Item");
                Button btnOk = dialog.findViewById(R.id.buttonok);
                btnOk.setText("Update");
                Button btnCancel = dialog.findViewById(R.id.buttoncancel);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strname = editmeal.getText().toString();
                        // The check trims the text, but the untrimmed text is saved. "   " is
                        // refused with a toast and the dialog stays open, while " Milk " is saved
                        // with its spaces.
                        if (!strname.trim().isEmpty()) {
                            updatelist_itemdata(editmeal.getText().toString(), position, shoppingid);

                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Enter Shopping Item name", Toast.LENGTH_SHORT).show();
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

    /**
     * Renames the item at position and saves it with the list id passed as shopping_id. Only that
     * row is then redrawn.
     */
    private void updatelist_itemdata(String name, int position, int shopping_id) {
        // The item is changed in place before the database call, so updatelistitem receives it
        // with the new name; set then puts the same object back at position.
        Shopping_list_item shopping_list_item = shopping_list_itemArrayList.get(position);
        shopping_list_item.setItem_name(name);
        db.updatelistitem(shopping_list_item, shopping_id);
        shopping_list_itemArrayList.set(position, shopping_list_item);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return shopping_list_itemArrayList.size();
    }

    /**
     * Holds the views of one shopping_detail_row. They are looked up once when the holder is made,
     * so each bind only sets text, colour and listeners.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txtshoppinitem;

        RelativeLayout relshoppinglist;
        ImageButton btnupdate_shoppingitem, btndelete_shoppingitem;

        public viewHolder(View itemView) {
            super(itemView);
            txtshoppinitem = itemView.findViewById(R.id.txtshoppinitem);
            btndelete_shoppingitem = itemView.findViewById(R.id.btndelete_shoppingitem);
            btnupdate_shoppingitem = itemView.findViewById(R.id.btnupdate_shoppingitem);
        }
    }
}
