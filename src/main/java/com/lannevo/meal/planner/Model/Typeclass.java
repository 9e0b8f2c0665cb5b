/*
 * Plain data holder for one meal type: its id, name, notification time string, notification toggle
 * and the text of its menu items.
 */
package com.lannevo.meal.planner.Model;

public class Typeclass {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    int id;
    String type_name;
    String notification_time;
    /**
     * MainItemModel.setList stores the type's food item names here, joined by ", ".
     */
    String type_menu_item;
    public int getNotification_toggle() {
        return notification_toggle;
    }

    public void setNotification_toggle(int notification_toggle) {
        this.notification_toggle = notification_toggle;
    }

    /**
     * Same meaning as the notification_toggle column AlarmReceiverAll reads, where only 1 gets an
     * alarm.
     */
    int notification_toggle;


    public String getType_menu_item() {
        return type_menu_item;
    }
    public void setType_menu_item(String type_menu_item) {
        this.type_menu_item = type_menu_item;
    }


    public String getNotification_time() {
        return notification_time;
    }

    public void setNotification_time(String notification_time) {
        this.notification_time = notification_time;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }




}
