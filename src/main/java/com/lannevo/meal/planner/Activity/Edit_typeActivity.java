/*
 * Manages the list of meal types: it loads rows from db.gettypename_edit() into an EdittypeAdapter
 * and lets the user add a meal through a dialog with a name, a time and a reminder checkbox.
 * Saving validates the name and time, inserts the row and, if the reminder is on and the time is
 * still ahead today, schedules an exact alarm to AlarmReceiverNew keyed by the new row id. The
 * dialog's listeners share the activity fields cHour, cMinute and checked_value, so the picker and
 * checkbox must update them before OK reads them. Banner and back-press ads go through Ad_Global.
 */
package com.lannevo.meal.planner.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannevo.meal.planner.Adapter.EdittypeAdapter;
import com.lannevo.meal.planner.Alarm.AlarmReceiverNew;
import com.lannevo.meal.planner.Model.Typeclass;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Edit_typeActivity extends AppCompatActivity {
    DatabaseHelper db;
    Context editcontext;
    RecyclerView edit_type_recycler_view;
    EdittypeAdapter edittypeAdapter;
    List<Typeclass> list_edittype;
    Button Add_type;
    Toolbar toolbar;
    /**
     * Reminder flag for the open add dialog, 1 for checked and 0 otherwise; it is reset from the
     * checkbox each time the dialog opens.
     */
    int checked_value;
    int id;
    ImageView imageView;
    AlarmManager alarmManager;
    /**
     * Hour and minute of the meal being added, seeded from the dialog's preset time and
     * overwritten whenever the time picker is confirmed.
     */
    int cMinute, cHour;
    PendingIntent pendingIntent;
    TextView txttoolbar;
    /**
     * Wall-clock hour and minute read when OK is pressed, compared with cHour and cMinute to
     * decide whether an alarm is still due today.
     */
    int currentHr;
    int currentMin;
    RelativeLayout adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_type);

        Ad_Global.adcount++;

        editcontext = this;
        db = new DatabaseHelper(editcontext);
        toolbar = findViewById(R.id.toolbar);
        txttoolbar = findViewById(R.id.toolbarText);
        edit_type_recycler_view = findViewById(R.id.edit_type_recycler_view);
        Add_type = findViewById(R.id.addtypeedit);
        txttoolbar.setText("Manage Meals");

        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        list_edittype = new ArrayList<>();
        // The adapter keeps this same list object, so later refreshes clear and refill it instead
        // of replacing it.
        list_edittype.addAll(db.gettypename_edit());

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        adview=findViewById(R.id.adView);

        imageView = findViewById(R.id.img_background);
        Glide.with(editcontext).load(R.drawable.background).into(imageView);

        loadAds();

        edit_type_recycler_view.setLayoutManager(new LinearLayoutManager(editcontext));
        edittypeAdapter = new EdittypeAdapter(editcontext, list_edittype);
        edit_type_recycler_view.setAdapter(edittypeAdapter);
        edittypeAdapter.notifyDataSetChanged();

        Add_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh helper is created on each dialog open, and the OK handler below uses it
                // for the time check and the insert.
                db = new DatabaseHelper(editcontext);
                final Dialog dialog = new Dialog(editcontext);
                dialog.setContentView(R.layout.insert_type_dialog);
                final EditText edittype_name = dialog.findViewById(R.id.edittype_name);

                final EditText edttime = dialog.findViewById(R.id.edttime);


                // Start the picker from the time preset in the dialog's field
                String currtime = edttime.getText().toString();
                // The preset text must be an hour and a minute separated by a colon, as in 08:30;
                // otherwise the split or parseInt throws before the dialog is shown.
                String[] splittime = currtime.split(":");
                cHour = Integer.parseInt(splittime[0]);
                cMinute = Integer.parseInt(splittime[1]);


                CheckBox alarm = dialog.findViewById(R.id.is_notification);
                // Seeds checked_value from the layout's default state so pressing OK without
                // touching the box still saves the right flag.
                checked_value = (alarm.isChecked()) ? 1 : 0;
                alarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            checked_value = 1;
                        } else {
                            checked_value = 0;
                        }
                    }
                });

                edttime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a 24-hour picker starting at the current cHour and cMinute, so
                        // reopening it shows the last chosen time.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(editcontext, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hr, int min) {
                                // Zero-padded 24-hour text: for example, 7 and 5 become 07:05, the
                                // same hour:minute shape that is parsed when the dialog opens.
                                edttime.setText(String.format("%02d:%02d", hr, min));
                                cHour = hr;
                                cMinute = min;

                            }
                        }, cHour, cMinute, true);

                        timePickerDialog.show();

                    }
                });
                Button dialogButton = dialog.findViewById(R.id.buttonoktype);
                Button cancelButton = dialog.findViewById(R.id.buttoncanceltype);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.i("````", "onClick: " + checked_value);
                        String typename = edittype_name.getText().toString();
                        String typetime = edttime.getText().toString();

                        // A blank name is rejected first. Next, a time for which
                        // db.isTimeAvailable(typetime, 0) returns true is refused with a clash
                        // message. Only after both checks is the row inserted.
                        if (typename.trim().isEmpty()) {
                            Toast.makeText(editcontext, "Enter Meal Name", Toast.LENGTH_SHORT).show();
                        } else if (db.isTimeAvailable(typetime, 0)) {
                            Toast.makeText(editcontext, "Meal is already added on same time", Toast.LENGTH_SHORT).show();
                        } else {
                            // The new row id becomes both the alarm's request code and its id
                            // extra, so each meal gets its own PendingIntent.
                            int rowId = (int) db.insertData(edittype_name.getText().toString(), edttime.getText().toString(), checked_value);

                            Calendar calendar = Calendar.getInstance();
                            currentHr = calendar.get(Calendar.HOUR_OF_DAY);
                            currentMin = calendar.get(Calendar.MINUTE);

                            Log.d("rowId", "onClick: " + rowId);
                            Log.d("rowId", "cHour: " + cHour + "cMinute:" + cMinute);
                            Log.d("rowId", "currentHr: " + currentHr);

                            // Only schedule an alarm when the reminder is on and the meal time is
                            // still ahead today
                            if (checked_value == 1 && ((cHour == currentHr && cMinute > currentMin) || (cHour > currentHr))) {
                                IntentToReceiver(cHour, cMinute, rowId, edittype_name.getText().toString());
                            }
                            dialog.dismiss();
                            // The shared list is reloaded in place and the adapter notified, so
                            // the new meal appears without recreating the screen;
                            // MainActivity.flagNotify is then set to true.
                            list_edittype.clear();
                            list_edittype.addAll(db.gettypename_edit());
                            edittypeAdapter.notifyDataSetChanged();
                            MainActivity.flagNotify = true;
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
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
     * Schedules a one-shot broadcast to AlarmReceiverNew for today at cHour:cMinute. Using mealId as
     * the request code gives each row its own PendingIntent. FLAG_UPDATE_CURRENT replaces the
     * extras of an existing one with the same code.
     */
    public void IntentToReceiver(int cHour, int cMinute, int mealId, String name) {

        Intent intent = new Intent(editcontext, AlarmReceiverNew.class);

        intent.putExtra("id", mealId);
        intent.putExtra("name", name);

        pendingIntent = PendingIntent.getBroadcast(Edit_typeActivity.this, mealId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Only the hour and minute are set; the date, seconds and milliseconds stay those of the
        // current moment, so the alarm targets today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, cHour);
        calendar.set(Calendar.MINUTE, cMinute);

        // Chooses the alarm call by API level: plain set below KitKat, setExact from KitKat up to
        // Marshmallow, and setExactAndAllowWhileIdle from Marshmallow on, so the alarm can fire in
        // Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Removes a posted notification with the given id; it is static so any Context can call it
     * without this activity.
     */
    public static void notificationcancel(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    public void loadAds() {
        // The Handler is created on the UI thread in onCreate, so the banner load runs on that
        // thread 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {

                    Ad_Global.loadBannerAd(editcontext, adview);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws from the current list; it does not reload rows from the database.
        edittypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        try {
            // Ad errors are printed and swallowed so the back navigation always proceeds.
            Ad_Global.BackPressedAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }
}
