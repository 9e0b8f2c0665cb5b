/*
 * Plain holder pairing a menu item's name with its integer menu id, with a getter and setter for
 * each.
 */
package com.lannevo.meal.planner.Model;

public class Menuitem {
    String menuitem_name;
    int menu_id;

    public String getMenuitem_name() {
        return menuitem_name;
    }

    public void setMenuitem_name(String menuitem_name) {
        this.menuitem_name = menuitem_name;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }
}
