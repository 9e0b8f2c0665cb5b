/*
 * Lists the menu items of one meal type on one date and lets the user rename or delete each one
 * through a Dialog. The meal type id and date given to the constructor are passed to each database
 * call next to the item's own id. The shared db field is rebuilt on each bind before the listeners
 * use it. After a confirmed delete or rename, the backing list and the RecyclerView are updated
 * and the static MainActivity.flagNotify is set to true; Cancel or an empty name leaves it
 * unchanged.
 */
package com.lannevo.meal.planner.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Model.Menuitem;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.List;

public class menuitemAdapter extends RecyclerView.Adapter<menuitemAdapter.menuitemHolder> {
    String TAG = "menuitemAdapter";
    DatabaseHelper db;
    static String[] dates = new String[7];
    private Context mContext;
    /**
     * Backing list kept by reference, so deletes and renames change the caller's list in place.
     */
    private List<Menuitem> menuitemList;
    /**
     * meal_type_id and dateMenuitem are set once in the constructor and passed unchanged to every
     * delete and update call.
     */
    int meal_type_id;
    String dateMenuitem;

    public menuitemAdapter(Context mContext, List<Menuitem> menuitemList, int meal_type_id, String dateMenuitem) {

        this.mContext = mContext;
        this.menuitemList = menuitemList;
        this.meal_type_id = meal_type_id;
        this.dateMenuitem = dateMenuitem;

    }

    @Override
    public menuitemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.menu_item_row, parent, false);
        menuitemHolder holder = new menuitemHolder(listItem, mContext);
        return holder;
    }

    @Override
    public void onBindViewHolder(menuitemHolder holder, final int position) {
        final Menuitem menuitem = menuitemList.get(position);
        // A new helper is stored in db on each bind; the listeners read db when clicked.
        db = new DatabaseHelper(mContext);
        // String.valueOf turns a null name into the text "null" instead of passing null to
        // setText.
        holder.txtmenuitem.setText(String.valueOf(menuitem.getMenuitem_name()));

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView textView = dialog.findViewById(R.id.customizetext);
                textView.setText("Delete Menu Item");
                Button btnOk = dialog.findViewById(R.id.buttonokdelete);
                Button btnCancel = dialog.findViewById(R.id.buttoncanceldelete);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row leaves the list only after the database call returns.
                        // notifyDataSetChanged then rebinds all rows, so the positions captured by
                        // their listeners match the shortened list.
                        db.deletemenu_item(menuitem.getMenu_id(),meal_type_id,dateMenuitem,mContext);
                        menuitemList.remove(position);
                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                        dialog.dismiss();
                        // The flag is set only on this confirmed path, after the dialog is
                        // dismissed; Cancel never sets it.
                        MainActivity.flagNotify = true;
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
        holder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.popup);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText editmeal = dialog.findViewById(R.id.editmeal);
                editmeal.setText(menuitem.getMenuitem_name());
                TextView customizetext = dialog.findViewById(R.id.customizetext);
                customizetext.setText("Update Meal Item");
                Button btnOk = dialog.findViewById(R.id.buttonok);
                btnOk.setText("Update");
                Button btnCancel = dialog.findViewById(R.id.buttoncancel);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strname = editmeal.getText().toString();
                        // Whitespace-only names are refused with a toast and keep the dialog open.
                        // Any other text is saved untrimmed, and flagNotify is set only on this
                        // path.
                        if (!strname.trim().isEmpty()) {
                            updateitem(editmeal.getText().toString(), position,meal_type_id,dateMenuitem);

                            dialog.dismiss();

                            MainActivity.flagNotify=true;
                        } else {
                            Toast.makeText(mContext, "Enter Menu Item Name", Toast.LENGTH_SHORT).show();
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
        // Logs each bound item name under the adapter's tag, once per bind.
        Log.i(TAG, "onBindViewHolder: " + menuitem.getMenuitem_name());
    }

    private void updateitem(String strmeal, int position, int mealTypeid, String datetimemenu) {
        // The Menuitem is renamed in place and then saved with the given meal type and date. The
        // same object goes back into the list, and only its row is redrawn.
        Menuitem menuitem = menuitemList.get(position);
        menuitem.setMenuitem_name(strmeal);
        db.updatemenuitem(menuitem, mealTypeid, datetimemenu);
        menuitemList.set(position, menuitem);
        notifyItemChanged(position);
    }

    /**
     * Holds the views of one menu_item_row. delete and update are the row's delete and rename
     * buttons.
     */
    class menuitemHolder extends RecyclerView.ViewHolder {
        TextView txtmenuitem;
        ImageButton delete, update;

        menuitemHolder(View itemView, Context context) {
            super(itemView);
            txtmenuitem = itemView.findViewById(R.id.txtmenuitem);
            delete = itemView.findViewById(R.id.btndelete);
            update = itemView.findViewById(R.id.btnupdate);
        }
    }


    @Override
    public int getItemCount() {
        return menuitemList.size();
    }
}
