/*
 * Gson-filled, read-only record of one purchase as listed by the server.
 */
package com.velvotia.neo.main.purchased.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bought item; id is the news post it unlocked, amount is display text.
 */
public class Purchased {

    /**
     * An absent id leaves 0; the string fields below stay null when their keys are absent.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Shown as sent, with no parsing into a number.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("ref_code")
    @Expose
    private String refCode;

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getRefCode() {
        return refCode;
    }
}
