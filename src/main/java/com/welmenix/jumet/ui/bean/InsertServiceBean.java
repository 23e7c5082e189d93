/*
 * Groups the text values of one service item: a total id and name, plus an item id, price, name
 * and add value. It can also keep an Android View reference. Four constructors fill different
 * subsets of the fields, and any field a constructor skips stays null until its setter is called.
 */
package com.welmenix.jumet.ui.bean;

import android.view.View;

public class InsertServiceBean {
    private String totalId;
    private String totalName;
    private String itemId;
    /**
     * Kept as a String, so the price must be parsed before any arithmetic.
     */
    private String itemPrice;
    private String itemName;
    private String itemAdd;
    /**
     * The only non-String field. Only the seven-argument constructor or setV sets it; every other
     * constructor leaves it null.
     */
    private View v;

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }

    /**
     * Leaves every field null, so values must come from the setters.
     */
    public InsertServiceBean() {

    }

    /**
     * Sets all six String fields but not v, which stays null.
     */
    public InsertServiceBean(String totalId, String totalName, String itemId, String itemPrice, String itemName, String itemAdd) {
        this.totalId = totalId;
        this.totalName = totalName;
        this.itemId = itemId;
        this.itemPrice = itemPrice;
        this.itemName = itemName;
        this.itemAdd = itemAdd;
    }

    public InsertServiceBean(String totalId, String totalName, String itemId, String itemPrice, String itemName, String itemAdd, View v) {
        this.totalId = totalId;
        this.totalName = totalName;
        this.itemId = itemId;
        this.itemPrice = itemPrice;
        this.itemName = itemName;
        this.itemAdd = itemAdd;
        this.v = v;
    }

    /**
     * Sets only totalName and itemName; totalId, itemId, itemPrice, itemAdd and v stay null.
     */
    public InsertServiceBean(String totalName, String itemName) {
        this.totalName = totalName;
        this.itemName = itemName;
    }

    public String getTotalId() {
        return totalId;
    }

    public void setTotalId(String totalId) {
        this.totalId = totalId;
    }

    public String getItemAdd() {
        return itemAdd;
    }

    public void setItemAdd(String itemAdd) {
        this.itemAdd = itemAdd;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }


    public String getTotalName() {
        return totalName;
    }

    public void setTotalName(String totalName) {
        this.totalName = totalName;
    }


}
