/*
 * Handles one meal's alarm and, if that meal id exists in the database, records the current time
 * as the last reminder. A notification is posted only when the "notification_type" preference is
 * "2" and the meal's status check passes. It lists today's food items for the meal in a custom
 * layout, and tapping it sends the meal id to ResultReceiver. setNotificationReceiver fills the
 * mealName and joined fields before createNotificationView reads them, so that order must hold;
 * mealId, notificationManager and status are static and shared by all instances.
 */
package com.lannevo.meal.planner.Alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.AppPref;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmReceiverNew extends BroadcastReceiver {

    /**
     * From Android O, calling createNotificationChannel again with an existing id does not change
     * its vibration settings, so the pattern given on first creation stays.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "channe1";
    /**
     * Used only by the pre-O builder.
     */
    String GROUP_KEY_MEAL_REMINDER = "com.white.mealreminder";
    Notification notification;
    static int mealId;
    DatabaseHelper db;
    String mealName;
    int mealImg;
    String dates;
    static NotificationManager notificationManager;
    static int status;
    SharedPreferences preferences;
    Context context;
    String joined;


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing id reads as 0.
            mealId = intent.getIntExtra("id", 0);
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The default "2" means reminders show unless the user picked another value.
            String notification_type = preferences.getString("notification_type", "2");
            db=new DatabaseHelper(context);
            if (db.Exists(mealId)) {
                // The timestamp is saved even when the notification type or status check then
                // stops the notification.
                AppPref.setLastNotificationreminder(context, System.currentTimeMillis());
                if (notification_type.equalsIgnoreCase("2") && db.get_current_staus(mealId)) {
                    setNotificationReceiver(context, intent);
                }
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the vibration preference, loads the meal's name and today's food items, and posts a
     * notification with the meal id as its id, only when at least one item is found.
     */
    public void setNotificationReceiver(Context context, Intent intent) {


        String notification_sound = PreferenceManager.getDefaultSharedPreferences(context).getString("notification_sound", "2");

        long[] pattern = null;
        // "1" gives an empty pattern, so no vibration; any other value waits 0 ms, then vibrates
        // for 1000 ms.
        if (notification_sound.equalsIgnoreCase("1")) {
            pattern = new long[0];
        } else {
            pattern = new long[]{0, 1000};
        }


        db.close();
        db=new DatabaseHelper(context);
        Cursor data=db.selectFromTable(mealId);
        // With several rows the last row's name wins; with none, mealName keeps whatever value it
        // held before.
        if(data.moveToFirst()){
            do{

                mealName = data.getString(data.getColumnIndex("type_name"));
            }while (data.moveToNext());
        }
        data.close();
        db.close();

        // Today's date from the device clock in yyyy-MM-dd form is the key for the food item
        // lookup.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Log.i("date", "setNotificationReceiver: "+date);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        List<String> foodItems = new ArrayList<>();

        db=new DatabaseHelper(context);
        foodItems.addAll(db.getmenuFooditem_name(mealId, date));

        // An empty item list means no notification at all.
        if (!foodItems.isEmpty()) {
            // Example: items "Eggs" and "Toast" give "Eggs, Toast", kept in a field for the
            // layout's title.
            joined = TextUtils.join(", ", foodItems);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_NAME = "Reminder";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, importance);

                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(pattern);
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID).setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.notification)
                        .setContent(createNotificationView(context, mealId))
                        .setCategory("social")
                        .setAutoCancel(true)
                        .build();
                // Using the meal id as the notification id makes a new reminder replace the
                // previous one for that meal, and lets ResultReceiver cancel it.
                notificationManager.notify(mealId, notification);
            } else {
                // Before O, vibration is set on each notification, and every one is marked as its
                // own group summary.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification)
                        .setVibrate(pattern)
                        .setAutoCancel(true)
                        .setContent(createNotificationView(context, mealId))
                        .setGroup(GROUP_KEY_MEAL_REMINDER)
                        .setGroupSummary(true);

                notificationManager.notify(mealId, notificationBuilder.build());
            }
        }

    }

    /**
     * Fills the custom layout: the title shows the joined item list, the second line reads "Your
     * <name> meal items", and the click area fires buildPendingIntent.
     */
    private RemoteViews createNotificationView(Context context, int mealId) {
        RemoteViews contentView;

        contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        contentView.setOnClickPendingIntent(R.id.click, buildPendingIntent(context, mealId));
        contentView.setTextViewText(R.id.title, joined);
        contentView.setTextViewText(R.id.meal_name, "Your " + mealName + " meal items");
        return contentView;
    }






    /**
     * The request code is the meal id, so each meal keeps one PendingIntent whose extras
     * FLAG_UPDATE_CURRENT refreshes.
     */
    private PendingIntent buildPendingIntent(Context context, int id) {

        Intent intent = new Intent(context, ResultReceiver.class);
        intent.putExtra("id", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
