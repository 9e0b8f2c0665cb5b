/*
 * resetApp gives each test the Robolectric application and a DatabaseHelper on it, and puts static
 * fields that outlive a test back to their starting values. The helpers drive the app as a user
 * would. launch and start build an activity through setup and then run 100 ms of main-looper time.
 * click taps a view and idles the same span. dialog, row, rows and texts read back what is on
 * screen. alarmsFor and sent read the shadow AlarmManager, so tests can check which receiver each
 * pending alarm reaches and with which extras.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.DatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What the tests share: the app, its database, and the user's taps on screens and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected DatabaseHelper db;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        // It is built on the same application the activities run in, and the tests rely on screens
        // reading the rows inserted here.
        db = new DatabaseHelper(app);
        // Static state outlives a test in the shared sandbox.
        MainActivity.flagNotify = false;
        // Cleared so that a test checking for a new interstitial does not see one left by an
        // earlier test.
        Ad_Global.interstitialAd = null;
        Ad_Global.adcount = 0;
        Ad_Global.click_adcount = 0;
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock, running posted and delayed work that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // After setup, the 100 ms idle runs work that the activity's startup posted to the looper.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(100);
        return controller;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // A null intent leaves Robolectric to build a default intent for the class.
        return start(type, null);
    }

    protected static Dialog dialog() {
        // This is the dialog created most recently. Read it right after the click that opened it;
        // once a time picker opens, it is the picker, not the form beneath.
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View view) {
        // performClick runs the listener at once, and the idle lets the dialogs, Toasts and list
        // refreshes it posted settle.
        view.performClick();
        idle(100);
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** Presses a dialog's button and expects the dialog to stay open with this Toast. */
    protected static void assertRefused(Dialog dialog, int buttonId, String toast) {
        // The reset keeps an earlier Toast with the same text from passing the check.
        ShadowToast.reset();
        click(dialog, buttonId);
        assertTrue(dialog.isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The text is set directly on the field; the TextView cast also covers EditText fields.
     */
    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The row view at this position of the activity's list. */
    protected static View row(Activity activity, int listId, int position) {
        // Only rows that are laid out have a holder, so a position that is not laid out makes this
        // throw.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The shown texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, nor do its children, and empty texts are dropped, so the
        // list holds only what the user sees.
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The alarms that are set for this receiver. */
    protected List<ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Matches on the receiver class named by the saved broadcast intent, so alarms aimed
            // at other receivers are left out.
            if (receiver.getName().equals(sent(alarm).getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /** What an alarm sends when it fires. */
    protected static Intent sent(ScheduledAlarm alarm) {
        // The saved intent carries the extras the receiver will get, such as the code, id and name
        // the tests read.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The "yyyy-MM-dd" date that lies days after today. */
    protected static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Today's place in the week, Monday 0 to Sunday 6. */
    protected static int weekday() {
        // Calendar numbers the days from Sunday 1 to Saturday 7. Adding 5 and taking mod 7 turns
        // Monday 2 into 0 and Sunday 1 into 6, the same count MainActivity uses.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
