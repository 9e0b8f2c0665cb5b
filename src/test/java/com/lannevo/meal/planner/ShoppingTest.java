/*
 * Exercises the three shopping screens through their dialogs and rows, checking the stored lists
 * and items after each step. ShoppinglistActivity adds, renames, deletes and opens lists.
 * Shoppinglist_detail_Activity, opened with a list id and title, edits that list's items and
 * starts Shopping_statusActivty with the id as "s_id". There, ticking an item stores status 1 and
 * colours it yellow on both item screens, and reset clears the ticks of that list alone. Blank
 * names are refused on every add and rename dialog tested.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannevo.meal.planner.Activity.Shopping_statusActivty;
import com.lannevo.meal.planner.Activity.ShoppinglistActivity;
import com.lannevo.meal.planner.Activity.Shoppinglist_detail_Activity;
import com.lannevo.meal.planner.Model.Shopping_list_item;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shopping lists, one list's items, and ticking them off while shopping.
 */
public class ShoppingTest extends AppTestBase {

    /**
     * Returns the names of a list's stored items in stored order, each with " ticked" appended
     * when its status is 1, so names and ticks are checked in one comparison.
     */
    private List<String> items(int list) {
        List<String> items = new ArrayList<>();
        for (Shopping_list_item item : db.getShopping_list_item(list)) {
            items.add(item.getItem_name() + (item.getStatus() == 1 ? " ticked" : ""));
        }
        return items;
    }

    /**
     * Starts the item screen with the two extras it reads: the list id and the title shown in its
     * toolbar.
     */
    private Shoppinglist_detail_Activity openList(int id, String title) {
        return start(Shoppinglist_detail_Activity.class, new Intent().putExtra("shopping_id", id).putExtra("shopping_title", title));
    }

    @Test
    public void addRenameOpenAndDeleteShoppingLists() {
        ShoppinglistActivity lists = start(ShoppinglistActivity.class);
        // Each add opens a dialog whose editmeal text becomes the list name when buttonok is
        // pressed.
        click(lists.findViewById(R.id.add_shoppin_list_main));
        type(dialog(), R.id.editmeal, "Weekly");
        click(dialog(), R.id.buttonok);
        click(lists.findViewById(R.id.add_shoppin_list_main));
        type(dialog(), R.id.editmeal, "Party");
        click(dialog(), R.id.buttonok);
        // A list row shows only its name.
        assertEquals(Arrays.asList("Weekly"), texts(row(lists, R.id.shopping_list_recycler_view, 0)));

        // Renaming must change both the stored name and the row already on screen.
        click(row(lists, R.id.shopping_list_recycler_view, 0).findViewById(R.id.btnupdatelist));
        type(dialog(), R.id.editmeal, "Market");
        click(dialog(), R.id.buttonok);
        assertEquals("Market", db.getShopping_list().get(0).getShopping_name());
        assertEquals(Arrays.asList("Market"), texts(row(lists, R.id.shopping_list_recycler_view, 0)));

        // Lists get ids 1 and 2 in the order they were added, so the second row opens with
        // shopping_id 2 and its own title.
        click(row(lists, R.id.shopping_list_recycler_view, 1));
        Intent open = shadowOf(lists).getNextStartedActivity();
        assertEquals(Shoppinglist_detail_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("shopping_id", 0));
        assertEquals("Party", open.getStringExtra("shopping_title"));

        // Both lists get an item so the delete can be shown to remove the deleted list's items and
        // no others.
        db.insert_shopping_list_item(1, "Apples", 0);
        db.insert_shopping_list_item(2, "Cake", 0);
        // Deleting asks for confirmation (buttonokdelete); afterwards only Party and its Cake
        // remain, and the screen shows one row.
        click(row(lists, R.id.shopping_list_recycler_view, 0).findViewById(R.id.btndeletelist));
        click(dialog(), R.id.buttonokdelete);
        assertEquals(1, db.getShopping_list().size());
        assertEquals("Party", db.getShopping_list().get(0).getShopping_name());
        assertTrue(items(1).isEmpty());
        assertEquals(Arrays.asList("Cake"), items(2));
        assertEquals(1, rows(lists, R.id.shopping_list_recycler_view));
    }

    @Test
    public void addRenameAndDeleteItemsOfOneList() {
        db.insert_shopping_list("Weekly");
        db.insert_shopping_list("Party");
        // Cake belongs to list 2 and must survive every edit made to list 1.
        db.insert_shopping_list_item(2, "Cake", 0);
        Shoppinglist_detail_Activity list = openList(1, "Weekly");
        assertEquals(Arrays.asList("Weekly"), texts(list.findViewById(R.id.toolbar)));

        for (String name : new String[]{"Apples", "Bread"}) {
            click(list.findViewById(R.id.add_shoppin_list));
            type(dialog(), R.id.editmeal, name);
            click(dialog(), R.id.buttonok);
        }
        assertEquals(Arrays.asList("Apples", "Bread"), items(1));

        // Row 1 is Bread, renamed to Rolls; row 0 is Apples, deleted, which leaves list 1 with
        // only Rolls.
        click(row(list, R.id.shopping_list_detail_recycler_view, 1).findViewById(R.id.btnupdate_shoppingitem));
        type(dialog(), R.id.editmeal, "Rolls");
        click(dialog(), R.id.buttonok);
        click(row(list, R.id.shopping_list_detail_recycler_view, 0).findViewById(R.id.btndelete_shoppingitem));
        click(dialog(), R.id.buttonokdelete);
        assertEquals(Arrays.asList("Rolls"), items(1));
        assertEquals(Arrays.asList("Cake"), items(2));
        assertEquals(Arrays.asList("Rolls"), texts(row(list, R.id.shopping_list_detail_recycler_view, 0)));

        // The use button passes this list's id to the shopping screen as s_id.
        click(list.findViewById(R.id.shoppin_list_use));
        Intent use = shadowOf(list).getNextStartedActivity();
        assertEquals(Shopping_statusActivty.class.getName(), use.getComponent().getClassName());
        assertEquals(1, use.getIntExtra("s_id", 0));
    }

    @Test
    public void ticksAreStoredShownYellowAndResetForThatListOnly() {
        db.insert_shopping_list("Weekly");
        db.insert_shopping_list("Party");
        db.insert_shopping_list_item(1, "Apples", 0);
        db.insert_shopping_list_item(1, "Bread", 0);
        // Cake in list 2 starts ticked (status 1), to show that reset leaves other lists alone.
        db.insert_shopping_list_item(2, "Cake", 1);
        Shopping_statusActivty shopping = start(Shopping_statusActivty.class, new Intent().putExtra("s_id", 1));
        assertEquals(Arrays.asList("Apples"), texts(row(shopping, R.id.shopping_recycler_view, 0)));

        // The checkbox toggles: one click ticks Apples, two clicks leave Bread unticked, and each
        // click is stored at once.
        click(row(shopping, R.id.shopping_recycler_view, 0).findViewById(R.id.is_use));
        click(row(shopping, R.id.shopping_recycler_view, 1).findViewById(R.id.is_use));
        click(row(shopping, R.id.shopping_recycler_view, 1).findViewById(R.id.is_use));
        assertEquals(Arrays.asList("Apples ticked", "Bread"), items(1));
        TextView apples = row(shopping, R.id.shopping_recycler_view, 0).findViewById(R.id.txtlist_item);
        assertEquals(app.getResources().getColor(R.color.yellow), apples.getCurrentTextColor());
        assertTrue(((CheckBox) row(shopping, R.id.shopping_recycler_view, 0).findViewById(R.id.is_use)).isChecked());

        // The list's own screen shows the tick too.
        Shoppinglist_detail_Activity list = openList(1, "Weekly");
        TextView shown = row(list, R.id.shopping_list_detail_recycler_view, 0).findViewById(R.id.txtshoppinitem);
        assertEquals(app.getResources().getColor(R.color.yellow), shown.getCurrentTextColor());
        shown = row(list, R.id.shopping_list_detail_recycler_view, 1).findViewById(R.id.txtshoppinitem);
        // Unticked items stay white.
        assertEquals(app.getResources().getColor(R.color.white), shown.getCurrentTextColor());

        // Reset clears the stored ticks of list 1 only and unchecks its boxes on screen.
        click(shopping.findViewById(R.id.btnreset));
        assertEquals(Arrays.asList("Apples", "Bread"), items(1));
        assertEquals(Arrays.asList("Cake ticked"), items(2));
        assertFalse(((CheckBox) row(shopping, R.id.shopping_recycler_view, 0).findViewById(R.id.is_use)).isChecked());
    }

    @Test
    public void blankListAndItemNamesAreRefused() {
        db.insert_shopping_list("Weekly");
        db.insert_shopping_list_item(1, "Apples", 0);
        ShoppinglistActivity lists = start(ShoppinglistActivity.class);
        // An empty add dialog is refused with the list-name message, and a rename to spaces is
        // refused the same way, so whitespace-only names count as blank.
        click(lists.findViewById(R.id.add_shoppin_list_main));
        assertRefused(dialog(), R.id.buttonok, "Enter Shopping List Name");
        click(row(lists, R.id.shopping_list_recycler_view, 0).findViewById(R.id.btnupdatelist));
        type(dialog(), R.id.editmeal, "  ");
        assertRefused(dialog(), R.id.buttonok, "Enter Shopping List Name");
        assertEquals(1, db.getShopping_list().size());
        assertEquals("Weekly", db.getShopping_list().get(0).getShopping_name());

        Shoppinglist_detail_Activity list = openList(1, "Weekly");
        // Item names get the same check with their own message, for a space on add and empty text
        // on rename; list 1 keeps just Apples.
        click(list.findViewById(R.id.add_shoppin_list));
        type(dialog(), R.id.editmeal, " ");
        assertRefused(dialog(), R.id.buttonok, "Enter Shopping Item name");
        click(row(list, R.id.shopping_list_detail_recycler_view, 0).findViewById(R.id.btnupdate_shoppingitem));
        type(dialog(), R.id.editmeal, "");
        assertRefused(dialog(), R.id.buttonok, "Enter Shopping Item name");
        assertEquals(Arrays.asList("Apples"), items(1));
    }
}
