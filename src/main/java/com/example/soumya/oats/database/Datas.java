/*
 * Holds the column names DatabaseHandler uses to create, write and query its table; a changed name
 * reaches existing databases only after an upgrade recreates the table.
 */
package com.example.soumya.oats.database;

public class Datas{

    //all column names
    public static final String KEY_ID="id";//primary key
    public static final String KEY_PID="pid";
    public static final String KEY_IMAGECODE="imgcode";
    public static final String KEY_WORK="work";
    public static final String KEY_LAT="lat";
    public static final String KEY_LON="lon";
    public static final String KEY_DATE="date";
    public static final String KEY_PRSN="keyperson";
    public static final String KEY_COUNTSIZ="countsiz";
}
