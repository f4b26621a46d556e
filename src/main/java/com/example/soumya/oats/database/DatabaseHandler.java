/*
 * Stores records in a single SQLite table and serves them back as DataModel objects. The table is
 * created on first open; when the stored version is lower than DATABASE_VERSION, onUpgrade drops
 * it and recreates it, so every stored row is lost. Inserts, single-row lookups, list reads,
 * deletes and counts each get the database through the helper; the list read leaves out image
 * bytes and backs the pending count shown by DataLoader.
 */
package com.example.soumya.oats.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "oatsPvtltd1";

    // Contacts table name
    private static final String TABLE_CONTACTS = "oatsdata";


    /**
     * Names the database file and version with the default cursor factory; the file is only opened
     * when a get...Database call is made.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is INTEGER PRIMARY KEY, so SQLite assigns it when an insert omits it, as
        // addContact does; keyperson and countsiz are declared, but no method here writes them.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + Datas.KEY_ID + " INTEGER PRIMARY KEY,"
                + Datas.KEY_PID + " TEXT,"
                + Datas.KEY_IMAGECODE + " BLOB,"
                + Datas.KEY_WORK + " TEXT,"
                + Datas.KEY_LAT + " TEXT,"
                + Datas.KEY_LON + " TEXT,"
                + Datas.KEY_DATE + " TEXT,"
                + Datas.KEY_PRSN + " TEXT,"
                + Datas.KEY_COUNTSIZ + " TEXT"+")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }

    /**
     * Create, read and delete operations
     */

    public void addContact(DataModel contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Datas.KEY_PID, contact.getStoresaveP1txtPidItem());
        values.put(Datas.KEY_IMAGECODE, contact.getImageCode());
        values.put(Datas.KEY_WORK, contact.getStoresaveP1txtWorkItem());
        values.put(Datas.KEY_LAT, contact.getStoresaveP1txtLatItem());
        values.put(Datas.KEY_LON, contact.getStoresaveP1txtLonItem());
        values.put(Datas.KEY_DATE, contact.getStoresaveP1txtDateItem());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }

    // Getting single contact; null when no row has this id
    public DataModel getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { Datas.KEY_ID,
                        Datas.KEY_PID, Datas.KEY_IMAGECODE, Datas.KEY_WORK, Datas.KEY_LAT,
                        Datas.KEY_LON, Datas.KEY_DATE }, Datas.KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // moveToFirst is false when no row matches, so the method returns null rather than a
        // model, and callers must check for it.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Indices follow the projection above: 0 id, 1 pid, 2 image, 3 work, 4 lat, 5 lon, 6 date;
        // the image at 2 is passed before pid to fit the constructor's argument order.
        DataModel contact = new DataModel(Integer.parseInt(cursor.getString(0)),
                cursor.getBlob(2), cursor.getString(1), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getString(6));
        cursor.close();
        // return contact
        return contact;
    }

    // Getting All Contacts (without image data)
    public List<DataModel> getAllContacts() {
        // Rows come newest id first because of ORDER BY id DESC; the image column is not selected,
        // so imageCode stays null in every returned model.
        List<DataModel> contactList = new ArrayList<DataModel>();
        // Select All Query
        String selectQuery = "SELECT  "+Datas.KEY_ID+","
                +Datas.KEY_PID+","
                +Datas.KEY_WORK+","
                +Datas.KEY_LAT+","
                +Datas.KEY_LON+","
                +Datas.KEY_DATE+
                " FROM " + TABLE_CONTACTS+" ORDER BY "
                +Datas.KEY_ID+" DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Any exception in the loop is logged and ends the reading, so the returned list holds
            // only the rows read before it.
            try {
                do {
                    DataModel contact = new DataModel();
                    contact.set_id(Integer.parseInt(cursor.getString(0)));
                    contact.setStoresaveP1txtPidItem(cursor.getString(1));
                    contact.setStoresaveP1txtWorkItem(cursor.getString(2));
                    contact.setStoresaveP1txtLatItem(cursor.getString(3));
                    contact.setStoresaveP1txtLonItem(cursor.getString(4));
                    contact.setStoresaveP1txtDateItem(cursor.getString(5));

                    // Adding contact to list
                    contactList.add(contact);

                    Log.v("NAME", "DATABASE" + cursor.getString(0));
                } while (cursor.moveToNext());
            }catch(Exception e){
                Log.v("Jordan","Exception");
            }
        }
        cursor.close();
        // return contact list
        return contactList;
    }

    // Deleting all contacts
    public void deleteContact() {
        // Removes every row, since a null where clause matches the whole table.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, null, null);
    }
    public void deleteContactByID(int ID){
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes at most the one row whose primary key equals ID; an ID with no row deletes
        // nothing.
        db.delete(TABLE_CONTACTS, Datas.KEY_ID + " = ?",
                new String[]{String.valueOf(ID)});
        db.close();
    }
    // Getting contacts Count
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // getCount gives the number of rows in the result of selecting every row, which equals the
        // table's row count.
        int res=cursor.getCount();
        cursor.close();
        // return count
        return res;
    }

}
