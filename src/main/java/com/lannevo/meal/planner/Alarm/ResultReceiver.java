/*
 * Handles a tap on a meal notification. It closes the system dialogs, cancels the notification
 * whose id arrived in the intent, and opens MainActivity in a new task with "position" set to
 * today's Monday-based weekday index.
 */
package com.lannevo.meal.planner.Alarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lannevo.meal.planner.Activity.MainActivity;

import java.util.Calendar;

public class ResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("``TAG", "onReceive: ResultReceiver");
        try {
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing id reads as 0.
        int notid = intent.getIntExtra("id", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notid);
        Intent homeIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because a receiver context has no activity task to start into.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Map the day of week to a Monday-based position (Monday = 0, Sunday = 6)
        if (nowDay == Calendar.SUNDAY) {
            nowDay = 6;
        } else {
            // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so Monday 2 gives 0 and Saturday 7 gives 5.
            nowDay = nowDay - 2;
        }
        homeIntent.putExtra("position", nowDay);
        Log.d("NotificationPosition:", "" + nowDay);
        context.startActivity(homeIntent);
    }
}
