/*
 * Keeps image names and app entries in a local SQLite database of thirteen tables: one effect
 * table, eleven emoji tables that share one two-column schema, and an app list with three text
 * columns. SQLiteOpenHelper calls onCreate to build every table the first time a handle is
 * requested, and calls onUpgrade, which drops and rebuilds them all, when DATABASE_VERSION rises
 * above the stored version. Each add method opens a writable handle, inserts one row and closes
 * the handle again. Each getAll method selects every row of one table and copies columns by
 * position into new ImageList objects, so those reads depend on the column order fixed in
 * onCreate.
 */
package com.altatix.shimmerphotoeditor.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altatix.shimmerphotoeditor.Model.ImageList;

import java.util.ArrayList;
import java.util.List;

/**
 * One helper per Context; the database handle that the helper caches is what every method below
 * works on.
 */
public class DBHandler extends SQLiteOpenHelper {

    /**
     * Saved in the database file; raising it makes the next open call onUpgrade, which deletes
     * every stored row in all tables.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "imageInfo";

    /**
     * Effect table; it is also the only table that getShopsCount counts.
     */
    private static final String TABLE_EFFECT = "Image_Effect";
    /**
     * The eleven emoji tables share one schema, and each has its own add and getAll pair named by
     * the same number as the table.
     */
    private static final String TABLE_EMOJI_1 = "Image_EMOJI1";
    private static final String TABLE_EMOJI_2 = "Image_EMOJI2";
    private static final String TABLE_EMOJI_3 = "Image_EMOJI3";
    private static final String TABLE_EMOJI_4 = "Image_EMOJI4";
    private static final String TABLE_EMOJI_5 = "Image_EMOJI5";
    private static final String TABLE_EMOJI_6 = "Image_EMOJI6";
    private static final String TABLE_EMOJI_7 = "Image_EMOJI7";
    private static final String TABLE_EMOJI_8 = "Image_EMOJI8";
    private static final String TABLE_EMOJI_9 = "Image_EMOJI9";
    private static final String TABLE_EMOJI_10 = "Image_EMOJI10";
    private static final String TABLE_EMOJI_11 = "Image_EMOJI11";
    /**
     * The only table with a different schema: message, applink and appicon in place of imageName.
     */
    private static final String TABLE_APP_LIST = "App_List";

    // Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Second column of every image table, so the getAll methods read it at cursor index 1.
     */
    private static final String KEY_IMAGE = "imageName";

    /**
     * Public column names of the app list, read back at cursor indexes 1, 2 and 3 in this order.
     */
    public static final String KEY_NAME = "message";
    public static final String KEY_LINK = "applink";
    public static final String KEY_ICON = "appicon";

    /**
     * No database is opened here; the file named imageInfo is created or upgraded on the first
     * getWritableDatabase or getReadableDatabase call, with no cursor factory.
     */
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file has no stored version yet; SQLiteOpenHelper wraps it in a
     * transaction, so a failing statement rolls back every table created before it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // INTEGER PRIMARY KEY makes id an alias of the SQLite rowid, so inserts can leave it out
        // and SQLite picks the next number, for example 3 after rows 1 and 2.
        String CREATE__TABLE_EFFECT = "CREATE TABLE " + TABLE_EFFECT + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE__TABLE_EFFECT);

        // Same two-column layout as the effect table; this column order fixes the indexes 0 and 1
        // that the getAll methods read.
        String CREATE_EMOJI_1_TABLE = "CREATE TABLE " + TABLE_EMOJI_1 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_1_TABLE);

        String CREATE_EMOJI_2_TABLE = "CREATE TABLE " + TABLE_EMOJI_2 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_2_TABLE);

        String CREATE_EMOJI_3_TABLE = "CREATE TABLE " + TABLE_EMOJI_3 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_3_TABLE);

        String CREATE_EMOJI_4_TABLE = "CREATE TABLE " + TABLE_EMOJI_4 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_4_TABLE);

        String CREATE_EMOJI_5_TABLE = "CREATE TABLE " + TABLE_EMOJI_5 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_5_TABLE);

        String CREATE_EMOJI_6_TABLE = "CREATE TABLE " + TABLE_EMOJI_6 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_6_TABLE);

        String CREATE_EMOJI_7_TABLE = "CREATE TABLE " + TABLE_EMOJI_7 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_7_TABLE);

        String CREATE_EMOJI_8_TABLE = "CREATE TABLE " + TABLE_EMOJI_8 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_8_TABLE);

        String CREATE_EMOJI_9_TABLE = "CREATE TABLE " + TABLE_EMOJI_9 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_9_TABLE);

        String CREATE_EMOJI_10_TABLE = "CREATE TABLE " + TABLE_EMOJI_10 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_10_TABLE);

        String CREATE_EMOJI_11_TABLE = "CREATE TABLE " + TABLE_EMOJI_11 + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_IMAGE + " TEXT " + ")";
        db.execSQL(CREATE_EMOJI_11_TABLE);

        // Under SELECT * these columns come back as id at 0, message at 1, applink at 2 and
        // appicon at 3.
        String CREATE_APP_LIST = "CREATE TABLE " + TABLE_APP_LIST + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT, " + KEY_LINK + " TEXT, " + KEY_ICON + " TEXT " + ")";
        db.execSQL(CREATE_APP_LIST);
    }

    /**
     * Ignores oldVersion and newVersion, so every upgrade discards all stored rows instead of
     * migrating them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
// Drop older tables if existed: onCreate builds all thirteen again
        for (String table : new String[]{TABLE_EFFECT, TABLE_EMOJI_1, TABLE_EMOJI_2, TABLE_EMOJI_3,
                TABLE_EMOJI_4, TABLE_EMOJI_5, TABLE_EMOJI_6, TABLE_EMOJI_7, TABLE_EMOJI_8, TABLE_EMOJI_9,
                TABLE_EMOJI_10, TABLE_EMOJI_11, TABLE_APP_LIST}) {
            // IF EXISTS keeps the loop going when a table is already absent instead of throwing.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }

// Create tables again
        onCreate(db);
    }

    /**
     * Appends one row to the effect table that holds only the image name from the given ImageList;
     * its id field is not written.
     */
    public void addEffectImage(ImageList imageList) {
        // On the very first call this may run onCreate before it returns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // A null image name is stored as SQL NULL; leaving id out lets SQLite assign it.
        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EFFECT, null, values);
        // The row id that insert returns is not used, and a failed insert returns -1 rather than
        // throwing; after this close the next call reopens the database through the helper.
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI1.
     */
    public void addEmojiImage1(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_1, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Stores one app entry; the three getter values go to message, applink and appicon, and an
     * entry whose values are all null still inserts a row of NULLs.
     */
    public void addAppList(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // Keys must match the column names in onCreate, or insert fails and returns -1.
        values.put(KEY_NAME, imageList.getApp_name());
        values.put(KEY_LINK, imageList.getApp_link());
        values.put(KEY_ICON, imageList.getApp_icon());

// Inserting Row
        db.insert(TABLE_APP_LIST, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI2.
     */
    public void addEmojiImage2(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_2, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI3.
     */
    public void addEmojiImage3(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_3, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI4.
     */
    public void addEmojiImage4(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_4, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI5.
     */
    public void addEmojiImage5(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_5, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI6.
     */
    public void addEmojiImage6(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_6, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI7.
     */
    public void addEmojiImage7(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_7, null, values);
        db.close(); // Closing database connection
    }


    /**
     * Same steps as addEffectImage, writing to Image_EMOJI8.
     */
    public void addEmojiImage8(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_8, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI9.
     */
    public void addEmojiImage9(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_9, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI10.
     */
    public void addEmojiImage10(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_10, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same steps as addEffectImage, writing to Image_EMOJI11.
     */
    public void addEmojiImage11(ImageList imageList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_IMAGE, imageList.getImage());

// Inserting Row
        db.insert(TABLE_EMOJI_11, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns every effect row in a new list, which is empty but not null when the table has no
     * rows; with no ORDER BY, row order is whatever SQLite returns.
     */
    public List<ImageList> getAllEffectImage() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EFFECT;

        // The helper hands back its cached handle; this method closes only the cursor, not the
        // handle.
        SQLiteDatabase db = this.getWritableDatabase();
        // No selection arguments are passed because the query has no placeholders.
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst has already put the cursor on the first row, so the do-while reads it
            // before advancing and no row is skipped.
            do {
                ImageList imageList = new ImageList();
                // The rowid alias always holds an integer, so its text parses; an id above
                // 2147483647 would throw NumberFormatException.
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                // Index 1 is imageName, following the column order in onCreate.
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        // Closing the cursor frees its row window; the list holds copies of the values that were
        // read.
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI1.
     */
    public List<ImageList> getAllEmojiImage1() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_1;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Reads Image_EMOJI3; it comes before getAllEmojiImage2 in the file, but the two do not depend
     * on each other.
     */
    public List<ImageList> getAllEmojiImage3() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_3;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Maps each App_List row into an ImageList through the app setters only; index 0, the id, is
     * not read.
     */
    public List<ImageList> getAllAppList() {
        List<ImageList> apps = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_APP_LIST;

        // As in the image reads, only the cursor is closed afterwards.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                // Indexes 1 to 3 match the message, applink and appicon order from onCreate; a
                // column added ahead of them would shift these reads.
                imageList.setApp_name(cursor.getString(1));
                imageList.setApp_link(cursor.getString(2));
                imageList.setApp_icon(cursor.getString(3));

// Adding app to list
                apps.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return apps;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI2.
     */
    public List<ImageList> getAllEmojiImage2() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_2;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI4.
     */
    public List<ImageList> getAllEmojiImage4() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_4;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI5.
     */
    public List<ImageList> getAllEmojiImage5() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_5;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI6.
     */
    public List<ImageList> getAllEmojiImage6() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_6;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI7.
     */
    public List<ImageList> getAllEmojiImage7() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_7;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI8.
     */
    public List<ImageList> getAllEmojiImage8() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_8;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI9.
     */
    public List<ImageList> getAllEmojiImage9() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_9;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI10.
     */
    public List<ImageList> getAllEmojiImage10() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_10;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    /**
     * Same read as getAllEffectImage, against Image_EMOJI11.
     */
    public List<ImageList> getAllEmojiImage11() {
        List<ImageList> images = new ArrayList<ImageList>();
// Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_EMOJI_11;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ImageList imageList = new ImageList();
                imageList.setId(Integer.parseInt(cursor.getString(0)));
                imageList.setImage(cursor.getString(1));

// Adding image to list
                images.add(imageList);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return list
        return images;
    }

    // Getting records Count
    public int getShopsCount() {
        // Counts effect rows by running a full select and asking the cursor how many rows it
        // holds.
        String countQuery = "SELECT  * FROM " + TABLE_EFFECT;
        // The query only reads, so the readable handle is enough; it is not closed here.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // An empty table gives 0, and five stored effect images give 5.
        int count = cursor.getCount();
        cursor.close();

// return count
        return count;
    }


}
