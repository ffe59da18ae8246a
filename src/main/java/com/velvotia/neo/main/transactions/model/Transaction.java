package com.velvotia.neo.main.transactions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment of the user; amount and status are display text.
 */
public class Transaction {

    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("ref_code")
    @Expose
    private String refCode;
    @SerializedName("status")
    @Expose
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getStatus() {
        return status;
    }
}
