package com.lannevo.meal.planner.Model;

/**
 * One item of a shopping list: its id within the list, its name and its ticked status (1 ticked).
 */
public class Shopping_list_item {
    int shop_id;
    String item_name;
    int status;

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
