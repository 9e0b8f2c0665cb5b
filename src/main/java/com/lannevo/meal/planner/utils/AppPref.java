/*
 * Thin wrapper over a single private SharedPreferences file, "userPref", always reached through
 * the application context. Each getter returns a fixed default when its key is missing, and each
 * setter writes one key and commits it. The Count and Store_Date pair backs the daily ad cap used
 * by Ad_Global: storetime compares and resets them, and the ad calls read Count and increment it.
 */
package com.lannevo.meal.planner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    static final String  MyPref = "userPref";
    static final String IS_FIRST_LUNCH = "IS_FIRST_LUNCH";
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";

    static final  String storeDate="Store_Date";
    static final  String Count="Count";

    static final String LAST_NOTIFICATION = "LAST_NOTIFICATION_TIME";




    /**
     * The default of 0 means no reminder time has been stored yet.
     */
    public static long getLastNotificationreminder(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE)
                .getLong(LAST_NOTIFICATION, 0);
    }
    public static void setLastNotificationreminder(Context context, long time) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        editor.putLong(LAST_NOTIFICATION, time);
        // commit writes synchronously and blocks until the value is saved, so a read right after
        // sees it.
        editor.commit();
    }

    /**
     * The default is true, so a fresh install counts as a first launch until setFirstLaunch stores
     * false.
     */
    public static boolean isFirstLaunch(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE)
                .getBoolean(IS_FIRST_LUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST_LUNCH, value);
        editor.commit();
    }

    /**
     * The default is false, so the terms count as not accepted until they are explicitly stored.
     */
    public static  boolean IsTermsAccept(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE)
                .getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_TERMS_ACCEPT, value);
        editor.commit();
    }


    /**
     * The empty default never equals a formatted date, so storetime resets the count on first run.
     */
    public static String getdate(Context context) {

        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE)
                .getString(storeDate, "");
    }
    public static void setStoreDate(Context context, String value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        editor.putString(storeDate,value);
        editor.commit();
    }

    /**
     * Number of interstitial shows for the stored day. It is 0 when unset, which is below the cap.
     */
    public static int getCount(Context context) {

        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE)
                .getInt(Count, 0);
    }
    public static void setCount(Context context, int value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        editor.putInt(Count,value);
        editor.commit();
    }



}
