/*
 * Checks the home screen's week of seven day cards, Monday first, against meal types and items set
 * up before MainActivity starts. It also checks the intents the cards and buttons start, the
 * one-time carry-over of last week's plan, reloading on resume, scrolling by the position extra
 * and the first-launch reminder broadcast. The class-wide tall screen lets all seven cards be laid
 * out, so row 6 can be reached; one test overrides it with a short screen.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannevo.meal.planner.Activity.DetailActivity;
import com.lannevo.meal.planner.Activity.Edit_typeActivity;
import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Activity.ShoppinglistActivity;
import com.lannevo.meal.planner.Alarm.AlarmReceiverAll;
import com.lannevo.meal.planner.utils.AppPref;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The home week: seven day cards, Monday first, each with the meal types by time and that day's
 * items; last week's plan carried over.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class HomeTest extends AppTestBase {

    /**
     * Turns an offset from this week's Monday into a day() offset from today by subtracting
     * weekday(), the index of today's card; e.g. with weekday() 2, monday(0) is day(-2) and
     * monday(6) is day(4).
     */
    private String monday(int days) {
        return day(days - weekday());
    }

    /**
     * The expected card header for that date, built with MainActivity's own parse and format so
     * the check holds whatever date format the screen uses.
     */
    private String header(int days) throws Exception {
        return MainActivity.formatDate(MainActivity.parseDate(monday(days)));
    }

    @Test
    public void weekCardsListMealTypesByTimeWithTheDaysItems() throws Exception {
        // Dinner is stored before Breakfast, so Breakfast heading the card shows the types are
        // ordered by time, not by insertion; the last argument 0 leaves the reminder toggle off.
        int dinner = (int) db.insertData("Dinner", "19:00", 0);
        int breakfast = (int) db.insertData("Breakfast", "08:00", 0);
        db.insetmenu_item(monday(0), breakfast, "Oats");
        db.insetmenu_item(monday(0), breakfast, "Milk");
        db.insetmenu_item(monday(2), dinner, "Soup");

        MainActivity main = start(MainActivity.class);
        assertEquals(7, rows(main, R.id.main_recycler_view));
        // A card's texts are the header, then each type name followed by its items joined with ",
        // " in insertion order; a type with no items that day, such as Dinner here, adds no item
        // line.
        assertEquals(Arrays.asList(header(0), "Breakfast", "Oats, Milk", "Dinner"),
                texts(row(main, R.id.main_recycler_view, 0)));
        assertEquals(Arrays.asList(header(2), "Breakfast", "Dinner", "Soup"),
                texts(row(main, R.id.main_recycler_view, 2)));
        // Only today's card, index weekday(), has a shadow on its header.
        for (int i = 0; i < 7; i++) {
            TextView header = row(main, R.id.main_recycler_view, i).findViewById(R.id.main_menu_list_item_day_header);
            assertEquals(i == weekday(), header.getShadowRadius() > 0);
        }

        // Opening a card passes both the stored date (date_database) and the header text (date) to
        // DetailActivity.
        click(row(main, R.id.main_recycler_view, 2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(monday(2), intent.getStringExtra("date_database"));
        assertEquals(header(2), intent.getStringExtra("date"));

        click(main.findViewById(R.id.btn_manage_meals));
        assertEquals(Edit_typeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.btn_shopping_lists));
        assertEquals(ShoppinglistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastWeeksPlanCarriesOverOnce() throws Exception {
        // monday(-7) and monday(-1) are last week's Monday and Sunday; monday(-8) is the Sunday
        // before that.
        int lunch = (int) db.insertData("Lunch", "12:00", 0);
        db.insetmenu_item(monday(-7), lunch, "Rice");
        db.insetmenu_item(monday(-1), lunch, "Pasta");
        db.insetmenu_item(monday(-8), lunch, "Older");

        MainActivity main = start(MainActivity.class);
        // Starting moves last week's items seven days on: Pasta shows on this Sunday's card (row
        // 6) and last week's dates are emptied, while the older week is left alone.
        assertEquals(Arrays.asList(header(6), "Lunch", "Pasta"),
                texts(row(main, R.id.main_recycler_view, 6)));
        assertTrue(db.getmenuFooditem_name(lunch, monday(-7)).isEmpty());
        assertTrue(db.getmenuFooditem_name(lunch, monday(-1)).isEmpty());
        assertEquals(Arrays.asList("Older"), db.getmenuFooditem_name(lunch, monday(-8)));

        // A second start must not copy again: Rice stays exactly once on this Monday.
        start(MainActivity.class);
        assertEquals(Arrays.asList("Rice"), db.getmenuFooditem_name(lunch, monday(0)));
    }

    @Test
    public void cardsReloadOnlyAfterAnEdit() {
        int lunch = (int) db.insertData("Lunch", "12:00", 0);
        // Rice is added after the activity is already showing, so only a reload can bring it onto
        // today's card.
        ActivityController<MainActivity> controller = launch(MainActivity.class, null);
        db.insetmenu_item(day(0), lunch, "Rice");

        controller.pause().resume();
        idle(100);
        assertFalse(texts(row(controller.get(), R.id.main_recycler_view, weekday())).contains("Rice"));

        // With flagNotify set, resume reloads the cards and clears the flag, while a plain pause
        // and resume above keeps them as they were.
        MainActivity.flagNotify = true;
        controller.pause().resume();
        idle(100);
        assertTrue(texts(row(controller.get(), R.id.main_recycler_view, weekday())).contains("Rice"));
        assertFalse(MainActivity.flagNotify);
    }

    @Test
    @Config(qualifiers = "w400dp-h300dp")
    public void positionExtraScrollsToThatDay() {
        // On this short screen not all seven cards fit; the position extra 6 scrolls so Sunday is
        // the last visible card, and without the extra today's card is in view.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("position", 6));
        assertEquals(6, ((LinearLayoutManager) ((RecyclerView) main.findViewById(R.id.main_recycler_view)).getLayoutManager()).findLastVisibleItemPosition());

        main = start(MainActivity.class);
        LinearLayoutManager manager = (LinearLayoutManager) ((RecyclerView) main.findViewById(R.id.main_recycler_view)).getLayoutManager();
        assertTrue(manager.findFirstVisibleItemPosition() <= weekday() && weekday() <= manager.findLastVisibleItemPosition());
    }

    @Test
    public void firstLaunchStartsTheReminderCycleOnce() {
        // Two starts send just one broadcast, to AlarmReceiverAll with code 111, and clear the
        // first-launch preference, so the reminder cycle is started only on the first launch.
        start(MainActivity.class);
        start(MainActivity.class);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals(AlarmReceiverAll.class.getName(), broadcasts.get(0).getComponent().getClassName());
        assertEquals(111, broadcasts.get(0).getIntExtra("code", 0));
        assertFalse(AppPref.isFirstLaunch(app));
    }
}
