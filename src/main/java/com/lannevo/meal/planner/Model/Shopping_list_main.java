/*
 * Plain data holder with no checks. Until it is set, the id is 0 and the name is null, and each
 * setter stores its value as given.
 */
package com.lannevo.meal.planner.Model;

/**
 * One shopping list: its id and name.
 */
public class Shopping_list_main {
    int shopping_id;
    String shopping_name;

    public int getShopping_id() {
        return shopping_id;
    }

    public void setShopping_id(int shopping_id) {
        this.shopping_id = shopping_id;
    }

    public String getShopping_name() {
        return shopping_name;
    }

    public void setShopping_name(String shopping_name) {
        this.shopping_name = shopping_name;
    }
}
