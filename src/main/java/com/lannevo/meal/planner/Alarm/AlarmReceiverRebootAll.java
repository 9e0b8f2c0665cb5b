package com.lannevo.meal.planner.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lannevo.meal.planner.utils.Utils;

import java.util.Calendar;

/**
 * Alarms do not survive a reboot: on BOOT_COMPLETED this sends AlarmReceiverAll the code 111 that
 * rebuilds them. Its helpers keep the daily cycle going: 111 books a 112 at 03:00 today, and 112
 * books the 111 at the next calendar day's midnight, even on a day the clocks change.
 */
public class AlarmReceiverRebootAll extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent intentAll = new Intent(context, AlarmReceiverAll.class);
            intentAll.putExtra("code", 111);
            context.sendBroadcast(intentAll);
        }
    }

    public static void remind3hour(Context context) {
        setAlarm(context, Utils.getTodayDate() + 3 * AlarmManager.INTERVAL_HOUR, 112);
    }

    public static void remind24(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Utils.getTodayDate());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        setAlarm(context, calendar.getTimeInMillis(), 111);
    }

    /**
     * The code doubles as the request code, so the 111 and 112 alarms each keep one slot.
     */
    private static void setAlarm(Context context, long time, int code) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiverAll.class);
        intent.putExtra("code", code);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
}
