/*
 * Gson-filled package offer with setters for id, title, price and currency, so callers can also
 * build or change one; sku has only a getter.
 */
package com.velvotia.neo.main.monetize.charge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One credit or subscription package. price is a whole number as a string; sku names the package
 * in the Cafe Bazaar store.
 */
public class PriceModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A missing price key leaves null; turning it into a number is left to the caller.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Set only by JSON parsing; with no setter, an object built in code keeps a null sku.
     */
    @SerializedName("sku")
    @Expose
    private String sku;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }
}
