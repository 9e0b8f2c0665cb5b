/*
 * When a broadcast carries code 111, reads every meal type row from the database and, for each row
 * whose notification toggle is 1, books an exact wake-up alarm at that row's stored hour and
 * minute. The alarm hands the meal id and name to AlarmReceiverNew, and
 * AlarmReceiverRebootAll.remind3hour runs after the loop. Code 112 only calls
 * AlarmReceiverRebootAll.remind24. The fields carry one row's values at a time through the loop,
 * and any exception is printed and swallowed.
 */
package com.lannevo.meal.planner.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.lannevo.meal.planner.utils.DatabaseHelper;
import com.lannevo.meal.planner.utils.Utils;

import java.util.Calendar;

public class AlarmReceiverAll extends BroadcastReceiver {
    int mealId, notification_toggle;
    String name, time;
    PendingIntent pendingIntent;
    long todayDate;
    int mHour, mMin;
    DatabaseHelper db;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            db = new DatabaseHelper(context);


            // A missing extra reads as 0, which matches neither branch, so the broadcast does
            // nothing.
            int code = intent.getIntExtra("code", 0);
            if (code == 111) {
                todayDate = Utils.getTodayDate();


                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Cursor data = db.get_meal_id();
                if (data.moveToFirst()) {
                    do {
                        mealId = data.getInt(data.getColumnIndex("meal_type_id"));
                        name = data.getString(data.getColumnIndex("type_name"));
                        time = data.getString(data.getColumnIndex("notification_time"));
                        notification_toggle = data.getInt(data.getColumnIndex("notification_toggle"));
                        // Only hour and minute come from the stored time. Seconds stay at
                        // the current moment's value, and a time already past today is
                        // booked for tomorrow, so it does not fire at once.
                        mHour = Utils.get24HourTime(time).get(Calendar.HOUR_OF_DAY);
                        mMin = Utils.get24HourTime(time).get(Calendar.MINUTE);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, mHour);
                        calendar.set(Calendar.MINUTE, mMin);
                        if (calendar.before(Calendar.getInstance())) {
                            // Example: a stored 08:30 read at 09:00 first lands on 08:30 today,
                            // which is before now, so it becomes 08:30 tomorrow.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        Intent alarmIntent = new Intent(context, AlarmReceiverNew.class);
                        alarmIntent.putExtra("id", mealId);
                        alarmIntent.putExtra("name", name);
                        // Rows with any toggle other than 1 get no alarm, and an alarm already
                        // booked for them is not cancelled here.
                        if (notification_toggle == 1) {
                            // The meal id is the request code, so each meal type has its own
                            // PendingIntent, and FLAG_UPDATE_CURRENT swaps in new extras instead
                            // of adding a second alarm for the same meal.
                            pendingIntent = PendingIntent.getBroadcast(context, mealId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            // Before KitKat, set is exact; from KitKat it may be batched, so
                            // setExact is used; from Marshmallow, setExactAndAllowWhileIdle also
                            // fires while the device dozes.
                            if  (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            }
                            }
                    } while (data.moveToNext());
                }
                data.close();
                if (db!=null){
                    db.close();
                }
                AlarmReceiverRebootAll.remind3hour(context);
            }

            if (code == 112) {
                AlarmReceiverRebootAll.remind24(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
