/*
 * Drives Edit_typeActivity's add and update dialogs, including the time picker that the time field
 * opens. Each test checks the stored Typeclass rows, the list rows, MainActivity.flagNotify and
 * the meal alarms. Meal alarms are those aimed at AlarmReceiverNew, matched to a meal by their
 * "id" extra. Tests that need alarms already in place first send AlarmReceiverAll code 111, the
 * broadcast MainActivity sends on first launch. A reminder is expected only when its time still
 * lies ahead today, so the helpers pick a time two minutes on and report whether that crossed
 * midnight.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lannevo.meal.planner.Activity.Edit_typeActivity;
import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Alarm.AlarmReceiverAll;
import com.lannevo.meal.planner.Alarm.AlarmReceiverNew;
import com.lannevo.meal.planner.Model.Typeclass;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Manage meals: adding, updating and deleting meal types, with their reminder alarms.
 */
public class EditTypeTest extends AppTestBase {

    /** The meal alarms that are set for this meal id. */
    private List<ScheduledAlarm> mealAlarms(int mealId) {
        List<ScheduledAlarm> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : alarmsFor(AlarmReceiverNew.class)) {
            // An alarm without an id extra reads as 0 here.
            if (sent(alarm).getIntExtra("id", 0) == mealId) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    private void pickTime(Dialog dialog, int hour, int minute) {
        // Tapping the time field opens a TimePickerDialog, which replaces the form as the latest
        // dialog.
        click(dialog, R.id.edttime);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        // The positive button returns the picked time to the form's field, as the HH:mm check that
        // follows shows.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks a time two minutes from now in the dialog's time picker; true when that is still today. */
    private boolean pickTimeSoon(Dialog dialog) {
        Calendar soon = Calendar.getInstance();
        // Two minutes ahead keeps the time in the future. At 23:59 it rolls past midnight to 00:01
        // of the next day.
        soon.add(Calendar.MINUTE, 2);
        pickTime(dialog, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        // The field is expected to show the picked time zero-padded as HH:mm.
        assertEquals(String.format("%02d:%02d", soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE)),
                ((TextView) dialog.findViewById(R.id.edttime)).getText().toString());
        // If the time rolled into the next day, that time has already passed today, so no alarm is
        // expected.
        return soon.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    private void assertAlarmAt(int mealId, String name, String time, boolean later) {
        List<ScheduledAlarm> alarms = mealAlarms(mealId);
        // There must be exactly one alarm when the time is still ahead and none otherwise, so a
        // duplicate alarm for the same meal fails too.
        assertEquals(later ? 1 : 0, alarms.size());
        if (later) {
            Calendar at = Calendar.getInstance();
            // triggerAtTime is read back in local time, and only its hour and minute are compared.
            at.setTimeInMillis(alarms.get(0).triggerAtTime);
            assertEquals(time, String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
            // The alarm carries the meal's current name, so a rename must reach the pending alarm.
            assertEquals(name, sent(alarms.get(0)).getStringExtra("name"));
        }
    }

    @Test
    public void addAMealTypeWithItsReminder() {
        Edit_typeActivity edit = start(Edit_typeActivity.class);
        click(edit.findViewById(R.id.addtypeedit));
        Dialog add = dialog();
        type(add, R.id.edittype_name, "Supper");
        boolean later = pickTimeSoon(add);
        String time = ((TextView) add.findViewById(R.id.edttime)).getText().toString();
        // The reminder starts off in a new dialog, so a single tap turns it on and a toggle of 1
        // is stored.
        click(add, R.id.is_notification);
        click(add, R.id.buttonoktype);

        assertFalse(add.isShowing());
        // Supper is the only meal, so it is row 0.
        Typeclass supper = db.gettypename_edit().get(0);
        assertEquals(Arrays.asList("Supper", time, 1), Arrays.asList(supper.getType_name(), supper.getNotification_time(), supper.getNotification_toggle()));
        assertEquals(Arrays.asList("Supper", time), texts(row(edit, R.id.edit_type_recycler_view, 0)));
        assertTrue(MainActivity.flagNotify);
        assertAlarmAt(supper.getId(), "Supper", time, later);
    }

    @Test
    public void updateAMealTypeKeepingOrChangingItsTime() {
        int lunch = (int) db.insertData("Lunch", "12:00", 0);
        Edit_typeActivity edit = start(Edit_typeActivity.class);

        // Its own time is no clash.
        click(row(edit, R.id.edit_type_recycler_view, 0).findViewById(R.id.btntypeupdate));
        type(dialog(), R.id.edittype_name, "Brunch");
        click(dialog(), R.id.buttonoktype);
        assertEquals("Brunch", db.gettypename_edit().get(0).getType_name());
        assertTrue(MainActivity.flagNotify);

        click(row(edit, R.id.edit_type_recycler_view, 0).findViewById(R.id.btntypeupdate));
        Dialog update = dialog();
        // The dialog opens with the stored name, already Brunch after the first update.
        assertEquals("Brunch", ((TextView) update.findViewById(R.id.edittype_name)).getText().toString());
        boolean later = pickTimeSoon(update);
        String time = ((TextView) update.findViewById(R.id.edttime)).getText().toString();
        // Lunch was stored with its toggle at 0, so this tap switches the reminder on.
        click(update, R.id.is_notification);
        click(update, R.id.buttonoktype);
        Typeclass brunch = db.gettypename_edit().get(0);
        assertEquals(Arrays.asList(time, 1), Arrays.asList(brunch.getNotification_time(), brunch.getNotification_toggle()));
        assertEquals(Arrays.asList("Brunch", time), texts(row(edit, R.id.edit_type_recycler_view, 0)));
        // The alarm stays under Lunch's original id but carries the new name and time.
        assertAlarmAt(lunch, "Brunch", time, later);
    }

    @Test
    public void aReminderTurnedOffOrMovedEarlierIsNotLeftPending() {
        // Late times keep both reminders ahead of the clock for most of the day, so the 111
        // broadcast can book them and the updates below have pending alarms to remove.
        int lunch = (int) db.insertData("Lunch", "23:58", 1);
        int dinner = (int) db.insertData("Dinner", "23:59", 1);
        // Code 111 is the daily rebuild that AlarmReceiverAll gets from MainActivity's first
        // launch and from boot.
        app.sendBroadcast(new Intent(app, AlarmReceiverAll.class).putExtra("code", 111));
        idle(100);
        Edit_typeActivity edit = start(Edit_typeActivity.class);

        // Turned off, its time still later today.
        click(row(edit, R.id.edit_type_recycler_view, 0).findViewById(R.id.btntypeupdate));
        click(dialog(), R.id.is_notification);
        click(dialog(), R.id.buttonoktype);
        assertEquals(0, db.gettypename_edit().get(0).getNotification_toggle());
        // Turning the reminder off must also cancel its pending alarm, not just clear the stored
        // toggle.
        assertEquals(0, mealAlarms(lunch).size());

        // Still on, moved to a time that has passed today.
        click(row(edit, R.id.edit_type_recycler_view, 1).findViewById(R.id.btntypeupdate));
        Dialog update = dialog();
        // Midnight lies behind the current time, so Dinner's 23:59 alarm must go and no new one
        // may be set.
        pickTime(update, 0, 0);
        click(update, R.id.buttonoktype);
        // get(0) now holds the 00:00 time, so the list is read in time order and Dinner has moved
        // ahead of Lunch.
        assertEquals("00:00", db.gettypename_edit().get(0).getNotification_time());
        assertEquals(0, mealAlarms(dinner).size());

        // Added with the reminder off.
        click(edit.findViewById(R.id.addtypeedit));
        Dialog add = dialog();
        type(add, R.id.edittype_name, "Supper");
        pickTime(add, 23, 57);
        // The toggle is never tapped, so Supper's reminder stays off.
        click(add, R.id.buttonoktype);
        assertEquals(3, db.gettypename_edit().size());
        // With Lunch off, Dinner moved past, and Supper added without a reminder, no meal alarm is
        // left at all.
        assertTrue(alarmsFor(AlarmReceiverNew.class).isEmpty());
    }

    @Test
    public void deleteAMealTypeWithItsItemsAndAlarm() {
        int lunch = (int) db.insertData("Lunch", "12:00", 1);
        int dinner = (int) db.insertData("Dinner", "19:00", 1);
        db.insetmenu_item(day(0), lunch, "Rice");
        db.insetmenu_item(day(0), dinner, "Soup");
        app.sendBroadcast(new Intent(app, AlarmReceiverAll.class).putExtra("code", 111));
        idle(100);
        // The broadcast has booked one alarm for Lunch before the screen opens.
        assertEquals(1, mealAlarms(lunch).size());
        Edit_typeActivity edit = start(Edit_typeActivity.class);

        click(row(edit, R.id.edit_type_recycler_view, 0).findViewById(R.id.btntypedelete));
        // The confirm dialog names the meal about to be deleted.
        assertEquals(Arrays.asList("Lunch", "Delete", "Cancel"), texts(dialog().getWindow().getDecorView()));
        click(dialog(), R.id.buttonokdelete);

        // Deleting a meal also removes its items and its alarm, while Dinner's item and alarm
        // remain.
        assertFalse(db.Exists(lunch));
        assertTrue(db.getmenuFooditem_name(lunch, day(0)).isEmpty());
        assertEquals(0, mealAlarms(lunch).size());
        assertEquals(1, mealAlarms(dinner).size());
        assertEquals(Arrays.asList("Soup"), db.getmenuFooditem_name(dinner, day(0)));
        assertEquals(1, rows(edit, R.id.edit_type_recycler_view));
        assertTrue(MainActivity.flagNotify);
    }

    @Test
    public void blankNamesAndTakenTimesAreRefused() {
        db.insertData("Lunch", "12:00", 0);
        db.insertData("Dinner", "19:00", 0);
        Edit_typeActivity edit = start(Edit_typeActivity.class);

        click(edit.findViewById(R.id.addtypeedit));
        Dialog add = dialog();
        // A single space counts as a blank name.
        type(add, R.id.edittype_name, " ");
        assertRefused(add, R.id.buttonoktype, "Enter Meal Name");
        type(add, R.id.edittype_name, "Snack");
        // With no time picked, the add dialog's time clashes with one of the stored meals, 12:00
        // or 19:00.
        assertRefused(add, R.id.buttonoktype, "Meal is already added on same time");

        click(row(edit, R.id.edit_type_recycler_view, 1).findViewById(R.id.btntypeupdate));
        Dialog update = dialog();
        type(update, R.id.edittype_name, "");
        assertRefused(update, R.id.buttonoktype, "Enter Meal Name");
        type(update, R.id.edittype_name, "Dinner");
        // Typing into the time field sets Lunch's 12:00, which is refused because it is not
        // Dinner's own time.
        type(update, R.id.edttime, "12:00");
        assertRefused(update, R.id.buttonoktype, "Meal is already added on same time");

        assertEquals(2, db.gettypename_edit().size());
        // Row 1 is Dinner, still at 19:00 after both refusals, and the flag stays unset.
        assertEquals("19:00", db.gettypename_edit().get(1).getNotification_time());
        assertFalse(MainActivity.flagNotify);
    }
}
