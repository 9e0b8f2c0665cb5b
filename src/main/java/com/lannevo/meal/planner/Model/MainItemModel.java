/*
 * Holds one date's screen data: the date, a status flag, and Typeclass entries built by setList.
 * Each entry pairs a meal type name with that type's food items for the date, joined by commas.
 */
package com.lannevo.meal.planner.Model;

import android.text.TextUtils;

import com.lannevo.meal.planner.utils.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainItemModel {

    String date;
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    ArrayList<Typeclass> list = new ArrayList<>();
    HashMap<String, String> hashMap = new HashMap<>();



    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    boolean status=false;




    public ArrayList<Typeclass> getList() {
        return list;
    }

    /**
     * setDate must run first, since date is the key for each food item query. Entries follow the
     * HashMap's iteration order, not key order, and each call appends without clearing, so calling
     * twice doubles the list.
     */
    public void setList(HashMap<Integer,String>h,DatabaseHelper db) {
        for (Map.Entry<Integer,String> item:h.entrySet()){
            String joined = TextUtils.join(", ", db.getmenuFooditem_name(item.getKey(),date));

            Typeclass typeclass=new Typeclass();
            typeclass.setType_name(String.valueOf(item.getValue()));
            typeclass.setType_menu_item(joined);
            list.add(typeclass);
        }

    }
}
