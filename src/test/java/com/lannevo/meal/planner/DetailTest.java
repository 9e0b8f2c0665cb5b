/*
 * Opens DetailActivity with two extras: the shown title in "date" and the database key in
 * "date_database". The tests insert meal types and items through the shared DatabaseHelper, tap
 * the row buttons and dialog fields, then check both the database and the list rows. Each saved
 * change is expected to set MainActivity.flagNotify, and each refused one to leave the flag and
 * the stored items as they were.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lannevo.meal.planner.Activity.DetailActivity;
import com.lannevo.meal.planner.Activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * The day detail: the meal types of that date, and adding, renaming and deleting its menu items.
 */
public class DetailTest extends AppTestBase {

    private DetailActivity openDay(String date) {
        // The toolbar shows "Shown day", while the queries use the yyyy-MM-dd date from the second
        // extra.
        return start(DetailActivity.class, new Intent().putExtra("date", "Shown day").putExtra("date_database", date));
    }

    @Test
    public void addRenameAndDeleteAMenuItem() {
        int dinner = (int) db.insertData("Dinner", "19:00", 0);
        int breakfast = (int) db.insertData("Breakfast", "08:00", 0);
        // This item is on tomorrow's date for Breakfast, so today's Breakfast row must show none
        // of it.
        db.insetmenu_item(day(1), breakfast, "Other day");
        DetailActivity detail = openDay(day(0));
        assertEquals(Arrays.asList("Shown day"), texts(detail.findViewById(R.id.toolbar)));
        // Rows are not listed in insertion order: Breakfast, inserted second, is row 0.
        assertEquals(Arrays.asList("Breakfast", "Add Meal"), texts(row(detail, R.id.detailrecycler_view, 0)));

        // Row 1 is Dinner, and its Add Meal button opens the item dialog.
        click(row(detail, R.id.detailrecycler_view, 1).findViewById(R.id.btnaddmeal));
        type(dialog(), R.id.editmeal, "Soup");
        click(dialog(), R.id.buttonok);
        assertFalse(dialog().isShowing());
        assertEquals(Arrays.asList("Soup"), db.getmenuFooditem_name(dinner, day(0)));
        // Saving sets the flag that MainActivity checks in onResume.
        assertTrue(MainActivity.flagNotify);
        View dinnerRow = row(detail, R.id.detailrecycler_view, 1);
        // The row refreshes in place, with the new item listed after the Add Meal button.
        assertEquals(Arrays.asList("Dinner", "Add Meal", "Soup"), texts(dinnerRow));

        // The flag is cleared here so the rename can be shown to set it again on its own.
        MainActivity.flagNotify = false;
        click(dinnerRow.findViewById(R.id.btnupdate));
        // The edit dialog opens holding the item's current name.
        assertEquals("Soup", ((android.widget.TextView) dialog().findViewById(R.id.editmeal)).getText().toString());
        type(dialog(), R.id.editmeal, "Stew");
        click(dialog(), R.id.buttonok);
        assertEquals(Arrays.asList("Stew"), db.getmenuFooditem_name(dinner, day(0)));
        assertTrue(MainActivity.flagNotify);

        dinnerRow = row(detail, R.id.detailrecycler_view, 1);
        click(dinnerRow.findViewById(R.id.btndelete));
        // Cancel in the confirm dialog deletes nothing.
        click(dialog(), R.id.buttoncanceldelete);
        assertEquals(Arrays.asList("Stew"), db.getmenuFooditem_name(dinner, day(0)));
        click(dinnerRow.findViewById(R.id.btndelete));
        click(dialog(), R.id.buttonokdelete);
        assertEquals(Collections.emptyList(), db.getmenuFooditem_name(dinner, day(0)));
        assertEquals(Arrays.asList("Dinner", "Add Meal"), texts(row(detail, R.id.detailrecycler_view, 1)));
        // Items under other meal types and dates are untouched by the delete.
        assertEquals(Arrays.asList("Other day"), db.getmenuFooditem_name(breakfast, day(1)));
    }

    @Test
    public void blankMenuItemNamesAreRefused() {
        int lunch = (int) db.insertData("Lunch", "12:00", 0);
        db.insetmenu_item(day(0), lunch, "Rice");
        DetailActivity detail = openDay(day(0));

        click(row(detail, R.id.detailrecycler_view, 0).findViewById(R.id.btnaddmeal));
        // Text made only of spaces is refused just as empty text is.
        type(dialog(), R.id.editmeal, "   ");
        assertRefused(dialog(), R.id.buttonok, "Enter Menu Item Name");
        click(row(detail, R.id.detailrecycler_view, 0).findViewById(R.id.btnupdate));
        type(dialog(), R.id.editmeal, "");
        assertRefused(dialog(), R.id.buttonok, "Enter Menu Item Name");
        assertEquals(Arrays.asList("Rice"), db.getmenuFooditem_name(lunch, day(0)));
        // Neither refusal sets the flag.
        assertFalse(MainActivity.flagNotify);
    }
}
