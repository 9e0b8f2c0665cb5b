/*
 * Drives DatabaseHelper directly, with no screen. menu and shopping flatten query results into "id
 * name" strings, so each assertion checks the numbering and the order together. The dates are
 * fixed, which makes the copy's shifts exact: 2026-12-28 is a Monday and 2027-01-03 its Sunday.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;

import com.lannevo.meal.planner.Model.Menuitem;
import com.lannevo.meal.planner.Model.Shopping_list_item;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The database rules the screens rest on: per-slot keys and the week copy.
 */
public class DatabaseRulesTest extends AppTestBase {

    private List<String> menu(int type, String date) {
        List<String> menu = new ArrayList<>();
        for (Menuitem item : db.getmenuitem_name(type, date)) {
            menu.add(item.getMenu_id() + " " + item.getMenuitem_name());
        }
        return menu;
    }

    private List<String> shopping(int list) {
        List<String> items = new ArrayList<>();
        for (Shopping_list_item item : db.getShopping_list_item(list)) {
            items.add(item.getShop_id() + " " + item.getItem_name());
        }
        return items;
    }

    @Test
    public void menuItemKeysCountPerDateAndMealType() {
        db.insetmenu_item("2026-12-28", 1, "Oats");
        db.insetmenu_item("2026-12-28", 1, "Milk");
        db.insetmenu_item("2026-12-28", 2, "Soup");
        db.insetmenu_item("2026-12-29", 1, "Eggs");
        // menu_id counts from 1 within each date and meal type. Milk gets 2 beside Oats, while
        // Soup (type 2) and Eggs (the next day) each start again at 1.
        assertEquals(Arrays.asList("1 Oats", "2 Milk"), menu(1, "2026-12-28"));
        assertEquals(Arrays.asList("1 Soup"), menu(2, "2026-12-28"));
        assertEquals(Arrays.asList("1 Eggs"), menu(1, "2026-12-29"));

        // With id and type both 1 and this date, only Oats goes, and Milk keeps its id 2
        // afterwards, so the remaining ids are not renumbered.
        db.deletemenu_item(1, 1, "2026-12-28", app);
        Menuitem rename = new Menuitem();
        rename.setMenu_id(1);
        rename.setMenuitem_name("Toast");
        // This renames Eggs, the id 1 row of type 1 on 2026-12-29, and returns 1. The id 1 row on
        // 2026-12-28 was already deleted and stays gone.
        assertEquals(1, db.updatemenuitem(rename, 1, "2026-12-29"));
        assertEquals(Arrays.asList("2 Milk"), menu(1, "2026-12-28"));
        assertEquals(Arrays.asList("1 Soup"), menu(2, "2026-12-28"));
        assertEquals(Arrays.asList("1 Toast"), menu(1, "2026-12-29"));
        assertEquals("Toast", db.getFoodItemString(1, "2026-12-29"));
        // A meal type with no items that day gives an empty string.
        assertEquals("", db.getFoodItemString(3, "2026-12-29"));
    }

    @Test
    public void shoppingItemKeysCountPerList() {
        db.insert_shopping_list_item(1, "Apples", 0);
        db.insert_shopping_list_item(1, "Bread", 0);
        db.insert_shopping_list_item(2, "Cake", 0);
        // Here item 1 of list 2 goes: Cake is removed, list 1 keeps both its items, and the next
        // item added to the emptied list 2 is numbered 1 again.
        db.deletelist_item(1, 2);
        db.insert_shopping_list_item(2, "Candles", 0);
        assertEquals(Arrays.asList("1 Apples", "2 Bread"), shopping(1));
        assertEquals(Arrays.asList("1 Candles"), shopping(2));
    }

    @Test
    public void weekCopyShiftsDatesAndRefusesTakenRows() {
        // This row sits on the Sunday before the copied week, outside the range.
        db.insetmenu_item("2026-12-27", 1, "Before");
        db.insetmenu_item("2026-12-28", 1, "Oats");
        db.insetmenu_item("2027-01-03", 2, "Soup");

        // Each row dated 2026-12-28 to 2027-01-03 inclusive is copied seven days later, and the
        // call returns 1. The source rows stay until deleteOldWeekData removes them.
        assertEquals(1, db.pasteWeekData("2026-12-28", "2027-01-03", 7));
        assertEquals(Arrays.asList("1 Oats"), menu(1, "2027-01-04"));
        assertEquals(Arrays.asList("1 Soup"), menu(2, "2027-01-10"));
        assertEquals(Arrays.asList(), menu(1, "2027-01-03"));

        // A second copy onto rows already taken returns -1, and the target still holds a single
        // Oats, so nothing is doubled.
        assertEquals(-1, db.pasteWeekData("2026-12-28", "2027-01-03", 7));
        assertEquals(Arrays.asList("1 Oats"), menu(1, "2027-01-04"));
        // A negative shift copies backwards: Soup moves fourteen days earlier, from 2027-01-10 to
        // 2026-12-27. That date already holds type 1's Before, so other rows on the same date do
        // not block the copy.
        assertEquals(1, db.pasteWeekData("2027-01-10", "2027-01-10", -14));
        assertEquals(Arrays.asList("1 Soup"), menu(2, "2026-12-27"));

        // Only the source range is removed: Before on the 27th and the copies from the 4th onward
        // remain.
        assertEquals(1, db.deleteOldWeekData("2026-12-28", "2027-01-03"));
        assertEquals(Arrays.asList("1 Before"), menu(1, "2026-12-27"));
        assertEquals(Arrays.asList(), menu(1, "2026-12-28"));
        assertEquals(Arrays.asList(), menu(2, "2027-01-03"));
        assertEquals(Arrays.asList("1 Oats"), menu(1, "2027-01-04"));
    }
}
