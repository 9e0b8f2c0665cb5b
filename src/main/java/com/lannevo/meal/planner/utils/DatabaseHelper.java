/*
 * Stores a meal planner's data in one SQLite database: meal types with a notification time and
 * on/off flag, menu entries filed by date and meal type, and named shopping lists with checkable
 * items. The tables are built in onCreate, and any version change drops and rebuilds them all.
 * Each public method gets the writable database, runs one statement or a short lookup followed by
 * a write, and returns an open Cursor, model objects filled from rows, a row count, or a success
 * flag. Menu entries and shopping items have composite keys whose per-group number is worked out
 * as MAX plus one just before the insert. Whole weeks of menu entries are cleared by date range
 * with deleteOldWeekData and copied to shifted dates with pasteWeekData.
 */
package com.lannevo.meal.planner.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannevo.meal.planner.Model.Menuitem;
import com.lannevo.meal.planner.Model.Shopping_list_item;
import com.lannevo.meal.planner.Model.Shopping_list_main;
import com.lannevo.meal.planner.Model.Typeclass;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG = "DatabaseHelper";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
     * onUpgrade drops every table, so all saved data is lost.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * File name of the database in the app's private database folder; a different name would start
     * an empty database beside the old one.
     */
    private static final String DATABASE_NAME = "mealplanner";

    // Table Names
    private static final String TABLE_meal_type_master = "meal_type_master";
    private static final String TABLE_item_master = "item_master";
    private static final String TABLE_menu_item_master = "menu_item_master";
    private static final String TABLE_ingredient_master = "ingredient_master";
    private static final String TABLE_steps_details = "steps_details";

    /**
     * shopping_master holds one row per list, and shopping_list holds its items, keyed by
     * (shop_list_id, shopping_id), so item numbers restart in each list.
     */
    private static final String TABLE_shopping_master = "shopping_master";
    private static final String TABLE_shopping_list = "shopping_list";




    private static final String KEY_meal_type_id = "meal_type_id";
    private static final String KEY_type_name = "type_name";
    private static final String KEY_notification_time = "notification_time";
    private static final String KEY_notification_toggle = "notification_toggle";
    private static final String KEY_item_id = "item_id";
    private static final String KEY_item_image = "item_image";
    /**
     * Dates are stored as TEXT. The range filters below compare them as strings, and pasteWeekData
     * passes them to SQLite's date(), which only parses forms such as YYYY-MM-DD and returns NULL
     * for others.
     */
    private static final String KEY_date = "date";
    private static final String KEY_menu_item_id = "menu_item_id";
    private static final String KEY_menu_item_name = "menu_item_name";
    private static final String KEY_ing_id = "ing_id";
    /**
     * The same column name is used in item_master, ingredient_master, steps_details and
     * shopping_list.
     */
    private static final String KEY_item_name = "item_name";
    private static final String KEY_ing_name = "ing_name";

    private static final String KEY_step_id = "step_id";
    private static final String KEY_step_details = "step_details";

    private static final String KEY_shopping_id = "shopping_id";
    private static final String KEY_shopping_name = "shopping_name";

    private static final String KEY_shop_list_id = "shop_list_id";
    /**
     * Holds the item's status as an integer, as given by Shopping_list_item.getStatus().
     */
    private static final String KEY_is_checked = "is_checked";


    // Table Create Statements

    // meal_type table create statement
     private static final String CREATE_TABLE_meal_type_master = "CREATE TABLE "
            + TABLE_meal_type_master + "(" + KEY_meal_type_id + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_type_name + " TEXT ,"+ KEY_notification_time + " TEXT ,"+ KEY_notification_toggle + " INTEGER)";

    // item_master table create statement
    private static final String CREATE_TABLE_item_master = "CREATE TABLE "
            + TABLE_item_master + "(" + KEY_item_id + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_item_name + " TEXT," + KEY_item_image + " INTEGER)";

    // menu_item_master table create statement
    private static final String CREATE_TABLE_menu_item_master = "CREATE TABLE "
            + TABLE_menu_item_master + "(" + KEY_date + " TEXT,"+ KEY_meal_type_id + " INTEGER ,"+ KEY_menu_item_id+" INTEGER ," + KEY_menu_item_name + " TEXT ,PRIMARY KEY("+KEY_date+","+KEY_meal_type_id+","+KEY_menu_item_id+"))";

    // ingredient_master table create statement
    private static final String CREATE_TABLE_ingredient_master = "CREATE TABLE "
            + TABLE_ingredient_master + "(" + KEY_ing_id + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_item_name + " TEXT," + KEY_ing_name + " TEXT)";

    // steps_details table create statement
    private static final String CREATE_TABLE_steps_details = "CREATE TABLE "
            + TABLE_steps_details + "(" + KEY_step_id + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_item_name + " TEXT," + KEY_step_details + " TEXT)";


    // shopping_master table create statement
    private static final String CREATE_TABLE_shopping_master = "CREATE TABLE "
            + TABLE_shopping_master + "(" + KEY_shopping_id + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_shopping_name + " TEXT)";

    // shopping_list table create statement
    private static final String CREATE_TABLE_shopping_list = "CREATE TABLE "
            + TABLE_shopping_list + "(" + KEY_shop_list_id + " INTEGER ," + KEY_shopping_id + " INTEGER ," +  KEY_item_name + " TEXT,"  + KEY_is_checked+" INTEGER ,"  + "PRIMARY KEY("+KEY_shop_list_id+","+KEY_shopping_id+"))";

    /**
     * No database is opened here; the file is opened on the first getWritableDatabase call, and
     * onCreate runs then if the file does not exist yet.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Creates all seven tables on first open. None of them declares foreign keys, so rows
        // linked by id are only removed together when the delete methods are called for each
        // table.
        db.execSQL(CREATE_TABLE_meal_type_master);

        db.execSQL(CREATE_TABLE_item_master);

        db.execSQL(CREATE_TABLE_menu_item_master);

        db.execSQL(CREATE_TABLE_ingredient_master);

        db.execSQL(CREATE_TABLE_steps_details);

        db.execSQL(CREATE_TABLE_shopping_master);

        db.execSQL(CREATE_TABLE_shopping_list);
    }

    /**
     * oldVersion and newVersion are ignored: every upgrade drops all seven tables and recreates
     * them empty, with no migration of rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_meal_type_master);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_item_master);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_menu_item_master);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ingredient_master);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_steps_details);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_shopping_master);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_shopping_list);

        // create new tables
        onCreate(db);
    }

    /*cursor over all meal types*/
    public Cursor get_meal_id()
    {
        // Returns an open cursor over every column and row of meal_type_master, in no set order.
        // The caller owns the cursor and has to close it.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_meal_type_master, null, null, null, null, null, null);

        return cursor;
    }

    public boolean Exists(int searchItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        // meal_type_id is the primary key, so this finds zero or one row and the method answers
        // only whether that id exists.
        String query = "select 1 from "  + TABLE_meal_type_master+ " where  " + KEY_meal_type_id + "="+searchItem;
        Cursor cursor = db.rawQuery(query, null);
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }


    public boolean get_current_staus(int current_id) {
        boolean status = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // Starts at -1 so that a missing meal type leaves status false, the same as a stored 0.
        // Only a stored 1 gives true; 2 or any other value gives false.
        int toggle = -1;
        String valueExists = "select notification_toggle from " + TABLE_meal_type_master + " where " + KEY_meal_type_id + "="+current_id;
        Cursor cq = db.rawQuery(valueExists, null);
        if (cq.moveToFirst()) {
            toggle = cq.getInt(cq.getColumnIndex(KEY_notification_toggle));
            Log.i("````st", "status" + toggle);
        }

        if (toggle == 1)
            status = true;

        cq.close();

        return status;

    }



    // Select Table Attribute

    public Cursor selectFromTable( int currentid)
    {
        // Returns an open cursor with at most one row, because the id is the primary key; the
        // caller moves it and closes it.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;

        String selection = KEY_meal_type_id + " = ?";
        String[] selectionArgs = { String.valueOf(currentid) };

        cursor = db.query(TABLE_meal_type_master,
                null,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
        return cursor;

    }


    /**
     * Returns the AUTOINCREMENT id of the new meal type, or -1 if SQLiteDatabase.insert fails.
     */
    public long insertData(String type_name,String notification_time,int notification_toggle) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_type_name, type_name);
        values.put(KEY_notification_time, notification_time);
        values.put(KEY_notification_toggle, notification_toggle);

        // insert row
        long id = db.insert(TABLE_meal_type_master, null, values);
        return id;
    }


    public List<Typeclass> gettypename()
    {
        List<Typeclass> type_list = new LinkedList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // notification_time is TEXT, so the order is by characters: "09:30" comes before "18:00",
        // but "9:30" would come after it.
        String selectQuery = "select "+KEY_meal_type_id+","+KEY_type_name+" from "+TABLE_meal_type_master + " ORDER BY " + KEY_notification_time + " ASC";
        Cursor cursor = null;

        cursor = db.rawQuery(selectQuery,null);

        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // Only id and name are filled here; gettypename_edit also reads the time and
                // toggle.
                Typeclass tp = new Typeclass();

                tp.setId(cursor.getInt(cursor.getColumnIndex(KEY_meal_type_id)));
                tp.setType_name(cursor.getString(cursor.getColumnIndex(KEY_type_name)));

                type_list.add(tp);

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return type_list;
    }


    public List<Typeclass> gettypename_edit()
    {

        List<Typeclass> type_list = new LinkedList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Same order as gettypename, but all four columns are read so that an edit screen can show
        // and write them back through update_type_name.
        String selectQuery = "select "+KEY_meal_type_id+","+KEY_type_name+","+KEY_notification_time+","+KEY_notification_toggle+" from "+TABLE_meal_type_master + " ORDER BY " + KEY_notification_time + " ASC";

        Cursor cursor = null;

        cursor = db.rawQuery(selectQuery,null);

        if (cursor.moveToFirst()) {
            do {
                Typeclass tp = new Typeclass();

                tp.setId(cursor.getInt(cursor.getColumnIndex(KEY_meal_type_id)));
                tp.setType_name(cursor.getString(cursor.getColumnIndex(KEY_type_name)));
                tp.setNotification_time(cursor.getString(cursor.getColumnIndex(KEY_notification_time)));
                tp.setNotification_toggle(cursor.getInt(cursor.getColumnIndex(KEY_notification_toggle)));


                type_list.add(tp);

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return type_list;

    }



    //menu_item_master

    public int insetmenu_item(String date,int meal_type_id,String menu_item_name)

    {   int latestMenuItemID = 0;

        // Each (date, meal type) pair numbers its own entries. The number is read in one query and
        // the row is written in the next.
        SQLiteDatabase db = getWritableDatabase();

        // Get the last inserted menu_item ID and increment it by 1
        String latestMenuItemIDQuery = "SELECT IFNULL(MAX(" + KEY_menu_item_id + "),0) + 1 FROM " + TABLE_menu_item_master + " WHERE date=? and " + KEY_meal_type_id + "=" + meal_type_id;
        // IFNULL turns the MAX of an empty group into 0. With no entries the id is 1; with ids 1,
        // 2 and 4 it is 4 + 1 = 5. Freed numbers below the maximum are not reused.
        Cursor cursor = db.rawQuery(latestMenuItemIDQuery, new String[]{date});
        if (cursor.moveToFirst()) {
            latestMenuItemID = cursor.getInt(0);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // insert row

        ContentValues values = new ContentValues();

        values.put(KEY_date, date);
        values.put(KEY_meal_type_id, meal_type_id);
        values.put(KEY_menu_item_id, latestMenuItemID);
        values.put(KEY_menu_item_name, menu_item_name);

        // The table has a composite key but is not WITHOUT ROWID, so insert returns the hidden
        // rowid. The value returned is that rowid cast to int, not the new menu_item_id, or -1 if
        // the insert fails, for example when the composite key already exists.
        long insertId = db.insert(TABLE_menu_item_master, null, values);
        if (insertId == -1) {
            return -1;
        } else {
            return (int) insertId;
        }
    }

    public List<Menuitem> getmenuitem_name(int id, String date)
    {
        Log.i("getmenuitem_name", "getmenuitem_name: ");

        List<Menuitem> item_list = new LinkedList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // The date is bound as a parameter, while the meal type id is written into the SQL text.
        // There is no ORDER BY, so entries come back in the order SQLite scans them.
        String selectQuery = "SELECT " + KEY_menu_item_name + "," + KEY_menu_item_id + " FROM " + TABLE_menu_item_master + " WHERE date=? and " + KEY_meal_type_id + "=" + id;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{date});

            if (cursor.moveToFirst()) {
                do {
                    Menuitem mi = new Menuitem();
                    // menu_item_id is kept on each Menuitem because updatemenuitem and
                    // deletemenu_item need it, along with the date and meal type, to find the row.
                    mi.setMenu_id(cursor.getInt(cursor.getColumnIndex(KEY_menu_item_id)));
                    mi.setMenuitem_name(cursor.getString(cursor.getColumnIndex(KEY_menu_item_name)));
                    item_list.add(mi);

                } while (cursor.moveToNext());
            }

        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }

        return item_list;

    }


    /**
     * Same rows as getmenuitem_name, but only the names are returned; the ids are selected and
     * not read.
     */
    public ArrayList<String> getmenuFooditem_name(int id, String date)
    {
        ArrayList<String> item_list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT " + KEY_menu_item_name + "," + KEY_menu_item_id + " FROM " +   TABLE_menu_item_master + " WHERE date=? and " + KEY_meal_type_id + "=" + id;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{date});
        // Logs how many entries matched before they are read.
        Log.i("sdkj", "getmenuFooditem_name: "+cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    item_list.add(cursor.getString(cursor.getColumnIndex(KEY_menu_item_name)));

                } while (cursor.moveToNext());
            }

        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }

        return item_list;

    }

    public String getFoodItemString(int id, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // group_concat joins the names with commas into a single row: entries "Oats" and "Eggs"
        // give "Oats,Eggs". A name that itself contains a comma cannot be split back out of the
        // result.
        String selectQuery = "SELECT group_concat(" + KEY_menu_item_name + ", ',') FROM " +
                TABLE_menu_item_master + " WHERE date=? and " + KEY_meal_type_id + "=" + id;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{date});

        String joined = "";
        // An aggregate query always returns one row, and group_concat gives NULL when no entries
        // match, so the isNull check makes that case return "".
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            joined = cursor.getString(0);
        }
        cursor.close();
        return joined;

    }

    public LinkedHashMap<Integer, String> getTypename() {

        // LinkedHashMap keeps the notification_time order of the query. Ids are primary keys, so
        // no entry replaces another.
        LinkedHashMap<Integer, String> type_list = new LinkedHashMap<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "select " + KEY_meal_type_id + "," + KEY_type_name + " from " + TABLE_meal_type_master + " ORDER BY " + KEY_notification_time + " ASC";

        Cursor cursor = null;

        cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Log.i("time```", "getTypename: "+cursor.getString(cursor.getColumnIndex(KEY_type_name)));

                type_list.put(cursor.getInt(cursor.getColumnIndex(KEY_meal_type_id)), cursor.getString(cursor.getColumnIndex(KEY_type_name)));

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return type_list;

    }

    public void deletemenu_item( int menu_item_id, int meal_type_id,String date,Context context){

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes one entry, matched on the full composite key of id, date and meal type. The date
        // is bound as a parameter. The context argument is not read.
        db.execSQL("DELETE FROM " + TABLE_menu_item_master + " WHERE "+KEY_menu_item_id+"="+menu_item_id+" and date = ? and "+KEY_meal_type_id+"="+meal_type_id, new Object[]{date});

    }


    public void deletelist_item( int shop_list_id, int shopping_id){

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes one item, matched on both parts of its composite key; the same shop_list_id can
        // exist in other lists.
        db.execSQL("DELETE FROM " + TABLE_shopping_list + " WHERE "+KEY_shop_list_id+"="+shop_list_id+" and "+KEY_shopping_id+"="+shopping_id);

    }


    public int updatemenuitem(Menuitem menu_item,int meal_type_id,String date) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only the name is changed. The row is found by the entry's id together with the given
        // date and meal type. The return value is the number of rows changed, 0 when nothing
        // matched.
        values.put(KEY_menu_item_name, menu_item.getMenuitem_name());

        // updating row
        return db.update(TABLE_menu_item_master, values,  KEY_menu_item_id + " = ? and date = ? and " + KEY_meal_type_id + " = ?", new String[] { String.valueOf(menu_item.getMenu_id()),date,String.valueOf(meal_type_id) });
    }



    public int updatelistitem(Shopping_list_item shopping_list_item,int shopping_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // getShop_id holds the item's shop_list_id, as filled by getShopping_list_item, and
        // together with shopping_id it names exactly one row.
        values.put(KEY_item_name, shopping_list_item.getItem_name());

        // updating row
        return db.update(TABLE_shopping_list, values, KEY_shop_list_id + " = ? and " + KEY_shopping_id + " = ?", new String[] {String.valueOf(shopping_list_item.getShop_id()),String.valueOf(shopping_id) });
    }


    public int updatelistitem_status(Shopping_list_item shopping_list_item,int shopping_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Changes only is_checked for one item; to set every item of a list at once, use
        // updateStatus.
        values.put(KEY_is_checked, shopping_list_item.getStatus());

        // updating row
        return db.update(TABLE_shopping_list, values, KEY_shop_list_id + " = ? and " + KEY_shopping_id + " = ?", new String[] {String.valueOf(shopping_list_item.getShop_id()),String.valueOf(shopping_id) });
    }

    public int update_type_name(Typeclass type_item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Writes all three editable columns at once, so a Typeclass with an unset time or toggle
        // overwrites the stored value. Returns the number of rows changed.
        values.put(KEY_type_name, type_item.getType_name());
        values.put(KEY_notification_time, type_item.getNotification_time());
        values.put(KEY_notification_toggle, type_item.getNotification_toggle());

        // updating row
        return db.update(TABLE_meal_type_master, values, KEY_meal_type_id + " = ?", new String[] {String.valueOf(type_item.getId()) });
    }


    public int updatelist_name(Shopping_list_main shopping_list_main) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Renames a list by id and returns the number of rows changed, 0 if the id does not exist.
        values.put(KEY_shopping_name, shopping_list_main.getShopping_name());

        // updating row
        return db.update(TABLE_shopping_master, values, KEY_shopping_id + " = ? ", new String[] {String.valueOf(shopping_list_main.getShopping_id()) });
    }


    public void deletetype_item( int meal_type_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the meal type row; its menu entries stay in menu_item_master until
        // deletemenu_list is called with the same id.
        db.execSQL("DELETE FROM " + TABLE_meal_type_master + " WHERE "+KEY_meal_type_id+"="+meal_type_id);
    }


    public void deleteshoppin_list( int shopping_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the list header; its items in shopping_list stay until
        // deleteshoppin_list_item is called with the same id.
        db.execSQL("DELETE FROM " + TABLE_shopping_master + " WHERE "+KEY_shopping_id+"="+shopping_id);
    }


    public void deletemenu_list( int meal_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every menu entry of this meal type on every date.
        db.execSQL("DELETE FROM " + TABLE_menu_item_master + " WHERE "+KEY_meal_type_id+"="+meal_id);
    }


    public void deleteshoppin_list_item( int shopping_id){

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every item of one list.
        db.execSQL("DELETE FROM " + TABLE_shopping_list + " WHERE "+KEY_shopping_id+"="+shopping_id);

    }

    public boolean isTimeAvailable(String time, int typeid) {
        SQLiteDatabase db = getWritableDatabase();
        // Counts other meal types already set to this exact time text; the type with id typeid is
        // left out, so re-saving a type with its own unchanged time does not count against it.
        String query = "SELECT COUNT (" + KEY_meal_type_id + ") FROM " + TABLE_meal_type_master + " WHERE " + KEY_meal_type_id + " <> " + typeid + " and " + KEY_notification_time + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{time});
        boolean rslt = false;
        // The result is true when the time is already taken by another type. For example, with
        // type 1 at "08:00", typeid 2 and "08:00" give a count of 1 and true, while typeid 1 gives
        // 0 and false.
        if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
            rslt = true;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return rslt;
    }

   public boolean insert_shopping_list(String shopping_name)
   {
       boolean success = false;

       SQLiteDatabase db = getWritableDatabase();

       // insert row

       ContentValues values = new ContentValues();

       values.put(KEY_shopping_name, shopping_name);

       // The new list's id is not returned; only success or failure is reported, so a caller that
       // needs the id has to read it back with getShopping_list.
       long insertId = db.insert(TABLE_shopping_master, null, values);
       if (insertId != -1)
       {
           success = true;
       }

       return success;
   }

    public ArrayList<Shopping_list_main> getShopping_list()
    {
        ArrayList<Shopping_list_main> shopping_list = new ArrayList<Shopping_list_main>();

            SQLiteDatabase db = this.getWritableDatabase();

        // Reads every list with no ORDER BY, so the order is whatever SQLite's scan returns.
        String selectQuery = "SELECT " + KEY_shopping_id + "," + KEY_shopping_name + " FROM " + TABLE_shopping_master;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Shopping_list_main mi = new Shopping_list_main();
                mi.setShopping_id(cursor.getInt(cursor.getColumnIndex(KEY_shopping_id)));
                mi.setShopping_name(cursor.getString(cursor.getColumnIndex(KEY_shopping_name)));
                shopping_list.add(mi);

            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return shopping_list;
    }



    public int insert_shopping_list_item(int shopping_id, String item_name,int status)

    {   int latestShopListID = 0;

        // Items are numbered within each list the same way menu entries are numbered within a date
        // and meal type.
        SQLiteDatabase db = getWritableDatabase();

        // Get the last inserted shop_list_id of this shopping list and increment it by 1
        String latestShopListIDQuery = "SELECT IFNULL(MAX(" + KEY_shop_list_id + "),0) + 1 FROM " + TABLE_shopping_list + " WHERE " + KEY_shopping_id + "=" + shopping_id ;
        // IFNULL gives 1 for the first item of a list; with items 1 to 3 present, the next item is
        // 4.
        Cursor cursor = db.rawQuery(latestShopListIDQuery, null);
        if (cursor.moveToFirst()) {
            latestShopListID = cursor.getInt(0);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // insert row

        ContentValues values = new ContentValues();

        values.put(KEY_shop_list_id, latestShopListID);
        values.put(KEY_shopping_id, shopping_id);
        values.put(KEY_item_name, item_name);
        values.put(KEY_is_checked, status);

        // Returns the rowid of the new row, not its shop_list_id, or -1 if the insert fails.
        long insertId = db.insert(TABLE_shopping_list, null, values);
        if (insertId == -1) {
            return -1;
        } else {
            return (int) insertId;
        }
    }

    public void updateStatus(Context context, int status, int shop_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Sets is_checked for every item of the list whose shopping_id equals shop_id, not for
            // one item. The values are written into the SQL text as integers.
            String updateQuery = "UPDATE shopping_list set is_checked=" + status + " where shopping_id=" + shop_id;
            Log.d("updateQuery", "" + updateQuery);
            db.execSQL(updateQuery);
        }
        catch (SQLException e) {
            // Handle SQL error
            e.printStackTrace();
        }
    }


    public ArrayList<Shopping_list_item> getShopping_list_item(int shop_id)
    {
        ArrayList<Shopping_list_item> list_item = new ArrayList<Shopping_list_item>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Reads the items of one list with no ORDER BY; each item carries its shop_list_id so that
        // it can be updated or deleted later.
        String selectQuery = "SELECT "+KEY_shop_list_id+","+KEY_item_name+","+KEY_is_checked+" FROM " + TABLE_shopping_list + " WHERE " + KEY_shopping_id + "=" + shop_id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Shopping_list_item mi = new Shopping_list_item();
                mi.setShop_id(cursor.getInt(cursor.getColumnIndex(KEY_shop_list_id)));
                mi.setItem_name(cursor.getString(cursor.getColumnIndex(KEY_item_name)));
                mi.setStatus(cursor.getInt(cursor.getColumnIndex(KEY_is_checked)));
                list_item.add(mi);

            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return list_item;
    }

  public int deleteOldWeekData(String startDate, String endDate)
  {
      int i = -1;
      SQLiteDatabase db = this.getWritableDatabase();
      try
      {
          // Both ends of the range are included and compared as text, so the dates need the same
          // zero-padded form as the stored ones for the range to match.
          String deleteQuery = "delete from " + TABLE_menu_item_master + " where date >= ? and date <= ?";
          Log.d("deleteQuery","" + deleteQuery);
          db.execSQL(deleteQuery, new Object[]{startDate, endDate});
          // Set to 1 once the statement runs, even if no rows were deleted. The method returns -1
          // only when an SQLException is thrown.
          i = 1;
      }
      catch (SQLException e) {
          // Handle SQL error
          e.printStackTrace();
      }

      return i;
  }

    public int pasteWeekData(String srcStartDate, String srcEndDate, long differenceInDays) {
        int i = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // Copies every entry dated in the source range to a new date shifted by
            // differenceInDays; 7 gives the modifier '+7 day'. A negative number already carries
            // its minus sign, so -3 gives '-3 day', and 0 gives '+0 day'. The meal type,
            // menu_item_id and name are copied unchanged.
            String replaceQuery = "insert into " + TABLE_menu_item_master + "(date, meal_type_id, menu_item_id, menu_item_name)" +
                    "select date(date, '" + (differenceInDays >= 0 ? "+" + differenceInDays : differenceInDays)+ " day') as date, meal_type_id, menu_item_id, menu_item_name from " + TABLE_menu_item_master + " where date >= ? and date <= ?";
            Log.d("replaceQuery","" + replaceQuery);
            // The copies keep their menu_item_id, so a copy whose date, meal type and id are
            // already present breaks the composite key. That aborts the whole INSERT, the
            // exception is caught, and -1 is returned; clearing the target range first with
            // deleteOldWeekData avoids this.
            db.execSQL(replaceQuery, new Object[]{srcStartDate, srcEndDate});
            i = 1;
        }
        catch (SQLException e) {
            // Handle SQL error
            e.printStackTrace();
        }

        return i;
    }

}
