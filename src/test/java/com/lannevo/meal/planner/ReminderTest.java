/*
 * Drives the meal-reminder receivers through broadcasts and Robolectric's shadow alarm and
 * notification managers. A code 111 broadcast to AlarmReceiverAll, or a boot, books an
 * AlarmReceiverNew alarm for the toggled meal type, carrying its id as "id". It also rebooks
 * AlarmReceiverAll with code 112 for 03:00 today; firing that books code 111 for the start of
 * tomorrow, so the cycle repeats daily. A fired meal alarm posts a notification with that day's
 * items, and a ResultReceiver broadcast handles tapping it.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Alarm.AlarmReceiverAll;
import com.lannevo.meal.planner.Alarm.AlarmReceiverNew;
import com.lannevo.meal.planner.Alarm.ResultReceiver;
import com.lannevo.meal.planner.utils.AppPref;
import com.lannevo.meal.planner.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Meal reminders: the daily schedule, the notification, and tapping it.
 */
public class ReminderTest extends AppTestBase {

    /**
     * The shadow of the system alarm manager, used both to read the scheduled alarms and to fire
     * them.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The alarms set for a receiver, each as "extra@trigger time". */
    private List<String> alarmsFor(Class<?> receiver, String extra) {
        // Reads the named int extra of each alarm's intent, 0 when absent, and pairs it with the
        // trigger time in milliseconds, e.g. "112@" plus the millis of 03:00 today, so a whole
        // schedule can be compared with one list equality.
        List<String> found = new ArrayList<>();
        for (ScheduledAlarm alarm : alarmsFor(receiver)) {
            found.add(sent(alarm).getIntExtra(extra, 0) + "@" + alarm.triggerAtTime);
        }
        return found;
    }

    /**
     * Fires the alarm through the shadow, then idles 100 before the checks.
     */
    private void fire(ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        idle(100);
    }

    /**
     * Takes Utils.getTodayDate() and replaces only the hour and minute, keeping the other fields;
     * todayAt(3, 0) is the expected 03:00 rebooking of the all-reminders receiver.
     */
    private long todayAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Utils.getTodayDate());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Inflates the notification's custom RemoteViews into a throwaway FrameLayout and returns the
     * meal_name and title texts, in that order.
     */
    private List<String> shown(Notification notification) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return Arrays.asList(((TextView) view.findViewById(R.id.meal_name)).getText().toString(),
                ((TextView) view.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void scheduleRunsDayAfterDayForToggledMeals() throws Exception {
        long since = System.currentTimeMillis();
        // Only Breakfast has its reminder on (last argument 1); Lunch's 0 must leave it without an
        // alarm, hence exactly one meal alarm below.
        int breakfast = (int) db.insertData("Breakfast", "00:00", 1);
        db.insertData("Lunch", "12:00", 0);
        app.sendBroadcast(new Intent(app, AlarmReceiverAll.class).putExtra("code", 111));
        idle(100);

        List<String> meals = alarmsFor(AlarmReceiverNew.class, "id");
        assertEquals(1, meals.size());
        assertTrue(meals.get(0).startsWith(breakfast + "@"));
        // 00:00 has passed today, so the reminder is booked for its next time, not fired at once.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(Long.parseLong(meals.get(0).split("@")[1]));
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() >= since && at.getTimeInMillis() < since + AlarmManager.INTERVAL_DAY);
        // After booking the meals, the all-reminders receiver rebooks itself with code 112 for
        // 03:00 today.
        assertEquals(Arrays.asList("112@" + todayAt(3, 0)), alarmsFor(AlarmReceiverAll.class, "code"));

        // Firing the 112 alarm books code 111 for the midnight that day(1) parses to, instead of
        // booking meals.
        fire(alarmsFor(AlarmReceiverAll.class).get(0));
        long tomorrow = new SimpleDateFormat("yyyy-MM-dd").parse(day(1)).getTime();
        assertEquals(Arrays.asList("111@" + tomorrow), alarmsFor(AlarmReceiverAll.class, "code"));

        // Firing 111 books the meals again, still just one alarm, and the 03:00 code 112 step
        // again, which closes the daily loop.
        fire(alarmsFor(AlarmReceiverAll.class).get(0));
        assertEquals(1, alarmsFor(AlarmReceiverNew.class, "id").size());
        assertEquals(Arrays.asList("112@" + todayAt(3, 0)), alarmsFor(AlarmReceiverAll.class, "code"));
    }

    @Test
    public void rebootRestartsTheSchedule() {
        db.insertData("Breakfast", "08:30", 1);
        // A boot broadcast leads to the same schedule as a code 111 broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertEquals(1, alarmsFor(AlarmReceiverNew.class, "id").size());
        assertEquals(Arrays.asList("112@" + todayAt(3, 0)), alarmsFor(AlarmReceiverAll.class, "code"));
    }

    @Test
    public void firedMealAlarmNotifiesTodaysItems() {
        int breakfast = (int) db.insertData("Breakfast", "08:30", 1);
        db.insetmenu_item(day(0), breakfast, "Oats");
        db.insetmenu_item(day(0), breakfast, "Milk");
        db.insetmenu_item(day(1), breakfast, "Eggs");
        app.sendBroadcast(new Intent(app, AlarmReceiverAll.class).putExtra("code", 111));
        idle(100);

        // The notification id is the meal type id. It shows a heading with the type name and only
        // today's items, so tomorrow's Eggs are left out, and the last-reminder time is stored.
        fire(alarmsFor(AlarmReceiverNew.class).get(0));
        Notification notification = notifications().getNotification(breakfast);
        assertEquals(Arrays.asList("Your Breakfast meal items", "Oats, Milk"), shown(notification));
        assertTrue(AppPref.getLastNotificationreminder(app) > 0);
    }

    @Test
    public void noReminderWhenToggledOffOrNothingIsPlannedToday() {
        // Three cases that must not notify: Lunch is toggled off though it has an item today,
        // Dinner is on but has an item only tomorrow, and id 99 matches no meal type.
        int lunch = (int) db.insertData("Lunch", "12:00", 0);
        int dinner = (int) db.insertData("Dinner", "19:00", 1);
        db.insetmenu_item(day(0), lunch, "Rice");
        db.insetmenu_item(day(1), dinner, "Soup");
        app.sendBroadcast(new Intent(app, AlarmReceiverNew.class).putExtra("id", lunch));
        app.sendBroadcast(new Intent(app, AlarmReceiverNew.class).putExtra("id", dinner));
        app.sendBroadcast(new Intent(app, AlarmReceiverNew.class).putExtra("id", 99));
        idle(100);
        assertEquals(0, notifications().size());
        // The last-reminder time is stored even though nothing was shown.
        assertTrue(AppPref.getLastNotificationreminder(app) > 0);
    }

    @Test
    public void tappingTheReminderCancelsItAndOpensTodayOnHome() {
        int breakfast = (int) db.insertData("Breakfast", "08:30", 1);
        db.insetmenu_item(day(0), breakfast, "Oats");
        app.sendBroadcast(new Intent(app, AlarmReceiverNew.class).putExtra("id", breakfast));
        idle(100);
        assertEquals(1, notifications().size());

        // The tap broadcast carries the same id; it cancels that notification and opens home on
        // today's card through the position extra. FLAG_ACTIVITY_NEW_TASK is required because a
        // receiver starts the activity from a non-activity context.
        app.sendBroadcast(new Intent(app, ResultReceiver.class).putExtra("id", breakfast));
        idle(100);
        assertNull(notifications().getNotification(breakfast));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(weekday(), home.getIntExtra("position", -1));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
