/*
 * Lists every meal type with its name, reminder time and reminder state, and lets the user delete
 * or edit each one. Deleting removes the type's menu entries and the type itself through
 * DatabaseHelper, cancels the type's alarm and drops the row. Editing opens a dialog filled in
 * from the type. The checkbox, the time picker and the Update button pass values to each other
 * through the adapter fields checked_value, cHour and cMinute. A successful update writes the type
 * back and then either schedules an exact alarm through AlarmReceiverNew or cancels it. Each alarm
 * uses the type id as its PendingIntent request code, so scheduling and cancelling reach the same
 * alarm.
 */
package com.lannevo.meal.planner.Adapter;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Alarm.AlarmReceiverNew;
import com.lannevo.meal.planner.Model.Typeclass;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.Calendar;
import java.util.List;

public class EdittypeAdapter extends RecyclerView.Adapter<EdittypeAdapter.MyHolder>{
    Context c;
    List<Typeclass> typeclassArrayList;
    DatabaseHelper db;
    /**
     * Reminder state being edited in the open update dialog, 1 for on and 0 for off. It starts
     * from the stored toggle and changes when the dialog's checkbox is clicked.
     */
    int checked_value;
    /**
     * Hour and minute of the update dialog. They start from the parsed stored time, the time
     * picker overwrites them, and the Update button reads them to decide on the alarm and schedule
     * it.
     */
    int cHour;
    int cMinute;
    /**
     * Wall-clock hour and minute, captured when Update is pressed and compared with cHour and
     * cMinute.
     */
    int currentHr;
    int currentMin;
    PendingIntent pendingIntent;
    AlarmManager alarmManager;

    public EdittypeAdapter(Context c, List<Typeclass> typeclassArrayList){
        this.c=c;
        this.typeclassArrayList=typeclassArrayList;

    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_type_row,parent,false);

        return new MyHolder(v);

    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A new helper is assigned on every bind, and both the delete and update handlers read
        // this field when they run.
        db = new DatabaseHelper(c);
        final Typeclass typeclass= typeclassArrayList.get(position);
        holder.txtedttype.setText(typeclass.getType_name());
        holder.txttime_display.setText(typeclass.getNotification_time());

        // The row's checkbox only mirrors the stored toggle. No listener is attached here, so
        // tapping it does not change the database.
        if (typeclass.getNotification_toggle() == 1) {
            holder.is_notification_display.setChecked(true);
        } else {
            holder.is_notification_display.setChecked(false);
        }

        holder.btntypedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(c);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView txttype = dialog.findViewById(R.id.customizetext);
                txttype.setText(typeclass.getType_name());

                Button buttondel = dialog.findViewById(R.id.buttonokdelete);
                Button buttoncancel = dialog.findViewById(R.id.buttoncanceldelete);

                buttondel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type's menu entries are deleted before the type row itself. The
                        // pending alarm is then cancelled so no reminder fires for a type that no
                        // longer exists.
                        db.deletemenu_list(typeclass.getId());
                        db.deletetype_item(typeclass.getId());
                        stopAlarm(c,typeclass.getId());
                        // position was captured when this row was bound. notifyItemRemoved
                        // animates the removal, and notifyDataSetChanged then rebinds every row so
                        // that each row's listeners capture their new index in the shorter list.
                        typeclassArrayList.remove(position);
                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                        dialog.dismiss();
                        MainActivity.flagNotify = true;

                    }
                });
                buttoncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });
                dialog.show();

            }
        });
        holder.btntypeupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(c);
                dialog.setContentView(R.layout.insert_type_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText edittype_name = dialog.findViewById(R.id.edittype_name);
                final TextView txttype=dialog.findViewById(R.id.customizetext);
                txttype.setText("Update Meal Type ");
                edittype_name.setText(typeclass.getType_name());

                final EditText edttime = dialog.findViewById(R.id.edttime);
                edttime.setText(typeclass.getNotification_time());
                // The stored time must have the form "HH:mm". For example, "07:45" splits into
                // cHour 7 and cMinute 45, which also become the picker's starting time.
                String[] time = typeclass.getNotification_time().split(":");
                cHour = Integer.parseInt(time[0]);
                cMinute = Integer.parseInt(time[1]);
                Log.d("rowIdupdatebefore", "cHour: " + cHour + "cMinute:" + cMinute + ", name:" + typeclass.getType_name());
                CheckBox isnotification = dialog.findViewById(R.id.is_notification);
                if (typeclass.getNotification_toggle() == 1) {
                    isnotification.setChecked(true);
                } else {

                    isnotification.setChecked(false);
                }
                // Starting from the checkbox's current state means that pressing Update without
                // touching the box keeps the stored toggle.
                checked_value = isnotification.isChecked() ? 1 : 0;
                isnotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (((CheckBox) view).isChecked()) {
                            checked_value = 1;
                        } else {
                            checked_value = 0;
                        }
                    }
                });
                edttime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker opens at cHour:cMinute and uses 24-hour mode.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(c, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // %02d pads each part to two digits, so 7:05 becomes "07:05". This
                                // is the same form that is split and parsed when the dialog opens
                                // the next time.
                                edttime.setText(String.format("%02d:%02d", hour, minute));
                                cHour = hour;
                                cMinute = minute;


                            }
                        }, cHour, cMinute, true);
                        timePickerDialog.show();

                    }
                });

                Button buttonupdate = dialog.findViewById(R.id.buttonoktype);
                buttonupdate.setText("Update");
                Button buttoncancel = dialog.findViewById(R.id.buttoncanceltype);


                buttonupdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = edittype_name.getText().toString();
                        String time = edttime.getText().toString();
                        // An empty name is rejected first. Only after that is the time checked
                        // with db.isTimeAvailable for this type's id, and a true result refuses
                        // the update with a toast.
                        if (name.trim().isEmpty()) {
                            Toast.makeText(c, "Enter Meal Name", Toast.LENGTH_SHORT).show();
                        } else if (db.isTimeAvailable(time, typeclass.getId())) {

                            Toast.makeText(c, "Meal is already added on same time", Toast.LENGTH_SHORT).show();

                        } else {
                            Calendar calendar = Calendar.getInstance();
                            currentHr = calendar.get(Calendar.HOUR_OF_DAY);
                            currentMin = calendar.get(Calendar.MINUTE);

                            // The name, toggle and time are written before the alarm decision, so
                            // the stored row is updated even when the alarm ends up cancelled.
                            updatetype_item(edittype_name.getText().toString(),position,checked_value, edttime.getText().toString());
                            Log.d("rowIdupdate", "cHour: " + cHour + "cMinute:" + cMinute);
                            Log.d("rowIdupdate", "currentHr: " + currentHr);
                            // An alarm is scheduled only with the reminder on and for a time later
                            // today. At 14:20, picking 14:21 or 15:00 schedules one, while 14:20 or
                            // 09:00 does not; then any pending alarm of this type is cancelled.
                            if (checked_value == 1 && ((cHour == currentHr && cMinute > currentMin) || (cHour > currentHr))) {
                                // The name taken from the dialog is passed on, so the alarm intent
                                // carries the updated name.
                                IntentToReceiver(cHour, cMinute, typeclass.getId(), edittype_name.getText().toString());
                            } else {
                                stopAlarm(c, typeclass.getId());
                            }

                            notifyItemChanged(position);
                            dialog.dismiss();
                            MainActivity.flagNotify = true;
                        }


                    }


                });

                buttoncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });
                dialog.show();

            }
        });

    }
    /**
     * Changes the shared Typeclass object in place, saves it with db.update_type_name and
     * refreshes the row. The set call puts the same object back at its index.
     */
    private void updatetype_item(String sts,int position,int checkvalue,String time){
        Typeclass typeclass=typeclassArrayList.get(position);
        typeclass.setType_name(sts);
        typeclass.setNotification_time(time);
        typeclass.setNotification_toggle(checkvalue);
        db.update_type_name(typeclass);
        typeclassArrayList.set(position,typeclass);
        notifyItemChanged(position);


    }



    /**
     * Builds a broadcast to AlarmReceiverNew that carries the type id and name. Using mealId as
     * the request code together with FLAG_UPDATE_CURRENT replaces that type's earlier
     * PendingIntent and updates its extras, so the type never gets a second alarm.
     */
    public void IntentToReceiver(int cHour, int cMinute, int mealId, String name) {
        alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        Intent intentReceiver = new Intent(c, AlarmReceiverNew.class);
        intentReceiver.putExtra("id", mealId);
        intentReceiver.putExtra("name", name);
        pendingIntent = PendingIntent.getBroadcast(c, mealId, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        // Only the hour and minute are set. The date stays today, and the seconds and milliseconds
        // keep their current values, so 14:21 picked at 14:20:37 fires at about 14:21:37.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, cHour);
        cal.set(Calendar.MINUTE, cMinute);


        // Below KitKat, set() is still exact. KitKat through Lollipop need setExact, and
        // Marshmallow and later use setExactAndAllowWhileIdle so the alarm can also fire during
        // Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }


    }

    /**
     * Rebuilds a matching PendingIntent with the same receiver class and request code. Extras are
     * ignored when intents are matched, so cancel reaches the alarm that IntentToReceiver set for
     * this id.
     */
    public void stopAlarm(Context c, int mealId) {
        AlarmManager alarmMgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this.c, AlarmReceiverNew.class);
        intent.putExtra("id", mealId);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(c, mealId, intent, 0);
        alarmMgr.cancel(alarmIntent);

    }

    @Override
    public int getItemCount() {
        return typeclassArrayList.size();
    }

    /**
     * Holds the row's views, which are looked up once when the holder is created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txtedttype,txttime_display;
        CheckBox is_notification_display;
        ImageButton btntypedelete,btntypeupdate;
        public MyHolder(View itemView) {
            super(itemView);
            txtedttype=itemView.findViewById(R.id.txtedttype);
            txttime_display=itemView.findViewById(R.id.txttime_display);
            is_notification_display=itemView.findViewById(R.id.is_notification_display);
            btntypedelete=itemView.findViewById(R.id.btntypedelete);
            btntypeupdate=itemView.findViewById(R.id.btntypeupdate);

        }
    }
}
