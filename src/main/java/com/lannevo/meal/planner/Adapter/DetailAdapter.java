/*
 * Shows one row per meal type for a single date, each with the type's name, an add button and a
 * nested list of that type's menu items for that date. Binding a row reads those items from
 * DatabaseHelper and gives them to a new menuitemAdapter. The add button opens a popup. A
 * non-blank entry is stored for this date and type, and the row is then rebound so its nested list
 * reloads with the new item.
 */
package com.lannevo.meal.planner.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Model.Menuitem;
import com.lannevo.meal.planner.Model.Typeclass;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.detailViewHolder> {
    String TAG = DetailAdapter.class.getSimpleName();
    private Context mContext;
    private List<Typeclass> typeclassesList;
    DatabaseHelper db;
    static String[] dates = new String[7];
    String dateMenuitem;
    /**
     * One pool is shared by every nested menu-item list, so item views that leave one row's inner
     * list can be reused by another row's inner list.
     */
    RecyclerView.RecycledViewPool viewPool;
    /**
     * dateMenuitem is the date key for every database read and insert this adapter makes.
     */
    public DetailAdapter(Context mContext,List<Typeclass> typeclassesList,String dateMenuitem){
        this.mContext = mContext;
        this.typeclassesList = typeclassesList;
        this.dateMenuitem=dateMenuitem;
        viewPool = new RecyclerView.RecycledViewPool();

    }






    @Override
    public detailViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_row,parent,false);
        detailViewHolder vh = new detailViewHolder(v);
        // The shared pool is attached once per holder at creation, not again on each bind.
        vh.recyclerView_menuitem.setRecycledViewPool(viewPool);


        return vh;
    }

    @Override
    public void onBindViewHolder(detailViewHolder detailViewHolder, final int position) {
        // The helper is created again on every bind. It is kept in the field that the popup's OK
        // handler also reads when it is clicked.
        db = new DatabaseHelper(mContext);

        final Typeclass typeclass = typeclassesList.get(position);
        detailViewHolder.txtdetailitem.setText(typeclass.getType_name());
        detailViewHolder.addmeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.popup);
                // The transparent window background replaces the default dialog background, so
                // only the popup layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText editmeal = dialog.findViewById(R.id.editmeal);
                Button buttonok = dialog.findViewById(R.id.buttonok);
                Button buttoncancel = dialog.findViewById(R.id.buttoncancel);

                buttonok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input that is empty or only whitespace just shows a toast and leaves the
                        // dialog open.
                        if (editmeal.getText().toString().trim().isEmpty()) {
                            Toast.makeText(mContext, "Enter Menu Item Name", Toast.LENGTH_SHORT).show();

                        } else {
                            Ad_Global.click_adcount++;
                            // The untrimmed text is stored, because trim is used only for the
                            // emptiness check. notifyItemChanged then runs onBindViewHolder again
                            // for this row, which queries the database again and so shows the new
                            // item.
                            db.insetmenu_item(dateMenuitem, typeclass.getId(), editmeal.getText().toString());
                            notifyItemChanged(position);
                            dialog.dismiss();
                            MainActivity.flagNotify = true;
                        }

                    }
                });
                //popup window closes
                buttoncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });


        // Copying into a new ArrayList gives each nested adapter its own list instance.
        List<Menuitem> list = new ArrayList<>();
        list.addAll(db.getmenuitem_name(typeclass.getId(), dateMenuitem));

        // A new layout manager and adapter are set on every bind because a recycled holder may
        // still show another type's items.
        detailViewHolder.recyclerView_menuitem.setLayoutManager(new LinearLayoutManager(mContext));
        menuitemAdapter itemAdapter = new menuitemAdapter(mContext,list,typeclass.getId(),dateMenuitem);
        detailViewHolder.recyclerView_menuitem.setAdapter(itemAdapter);


    }

    @Override
    public int getItemCount() {
        return typeclassesList.size();
    }

    /**
     * Holds the three views of detail_item_row, which are looked up once when the holder is
     * created.
     */
    public class detailViewHolder extends RecyclerView.ViewHolder {
        TextView  txtdetailitem;
        Button addmeal;
        RecyclerView recyclerView_menuitem;

        public detailViewHolder(View view) {
            super(view);
            txtdetailitem = view.findViewById(R.id.txtdetailitem);
            addmeal=view.findViewById(R.id.btnaddmeal);
            recyclerView_menuitem = view.findViewById(R.id.menuitemrecycler_view);

        }
    }
}
