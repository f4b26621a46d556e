/*
 * Holds one stored record in memory: an id, image bytes, and five text values, including latitude,
 * longitude and a date, all kept as strings. DatabaseHandler fills it from query rows and reads it
 * back through the getters when inserting; no value is checked on the way in.
 */
package com.example.soumya.oats.database;

public class DataModel {

    /**
     * Defaults to 0 when the id-less constructor is used; it holds the row's primary key only
     * after a read from the database.
     */
    int _id;
    /**
     * Raw image bytes for the BLOB column; models built by getAllContacts leave it null.
     */
    byte[] imageCode;
    String storesaveP1txtPidItem;
    String storesaveP1txtWorkItem;
    String storesaveP1txtLatItem;//latitude
    String storesaveP1txtLonItem;//longitude
    String storesaveP1txtDateItem;

    // Empty constructor
    public DataModel(){

    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Returns the held array itself, so a caller's changes to it show up in this model.
     */
    public byte[] getImageCode() {
        return imageCode;
    }

    public void setImageCode(byte[] imageCode) {
        this.imageCode = imageCode;
    }

    public String getStoresaveP1txtPidItem() {
        return storesaveP1txtPidItem;
    }

    public void setStoresaveP1txtPidItem(String storesaveP1txtPidItem) {
        this.storesaveP1txtPidItem = storesaveP1txtPidItem;
    }

    public String getStoresaveP1txtWorkItem() {
        return storesaveP1txtWorkItem;
    }

    public void setStoresaveP1txtWorkItem(String storesaveP1txtWorkItem) {
        this.storesaveP1txtWorkItem = storesaveP1txtWorkItem;
    }

    public String getStoresaveP1txtLatItem() {
        return storesaveP1txtLatItem;
    }

    public void setStoresaveP1txtLatItem(String storesaveP1txtLatItem) {
        this.storesaveP1txtLatItem = storesaveP1txtLatItem;
    }

    public String getStoresaveP1txtLonItem() {
        return storesaveP1txtLonItem;
    }

    public void setStoresaveP1txtLonItem(String storesaveP1txtLonItem) {
        this.storesaveP1txtLonItem = storesaveP1txtLonItem;
    }

    public String getStoresaveP1txtDateItem() {
        return storesaveP1txtDateItem;
    }

    public void setStoresaveP1txtDateItem(String storesaveP1txtDateItem) {
        this.storesaveP1txtDateItem = storesaveP1txtDateItem;
    }

    /**
     * The argument order puts the image before pid, unlike the table's column order; getContact
     * passes its cursor columns in this order.
     */
    public DataModel(int _id, byte[] imageCode,String storesaveP1txtPidItem, String storesaveP1txtWorkItem,
                     String storesaveP1txtLatItem, String storesaveP1txtLonItem,
                     String storesaveP1txtDateItem) {
        this._id = _id;
        this.imageCode = imageCode;
        this.storesaveP1txtPidItem = storesaveP1txtPidItem;
        this.storesaveP1txtWorkItem = storesaveP1txtWorkItem;
        this.storesaveP1txtLatItem = storesaveP1txtLatItem;
        this.storesaveP1txtLonItem = storesaveP1txtLonItem;
        this.storesaveP1txtDateItem = storesaveP1txtDateItem;
    }

    /**
     * Used for records not yet stored; addContact does not write the id, so it staying 0 has no
     * effect on the insert.
     */
    public DataModel(byte[] imageCode,String storesaveP1txtPidItem, String storesaveP1txtWorkItem,
                     String storesaveP1txtLatItem, String storesaveP1txtLonItem,
                     String storesaveP1txtDateItem) {
        this.imageCode = imageCode;
        this.storesaveP1txtPidItem = storesaveP1txtPidItem;
        this.storesaveP1txtWorkItem = storesaveP1txtWorkItem;
        this.storesaveP1txtLatItem = storesaveP1txtLatItem;
        this.storesaveP1txtLonItem = storesaveP1txtLonItem;
        this.storesaveP1txtDateItem = storesaveP1txtDateItem;
    }
}
