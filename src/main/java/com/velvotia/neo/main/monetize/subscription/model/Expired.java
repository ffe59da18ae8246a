/*
 * Gson maps three string fields from the JSON keys "timestamp", "jalali" and "text". With @Expose,
 * a Gson set to require exposure still reads and writes them, and each getter returns null when
 * its key is absent.
 */
package com.velvotia.neo.main.monetize.subscription.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Expired{

    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("jalali")
    @Expose
    private String jalali;
    @SerializedName("text")
    @Expose
    private String text;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getJalali() {
        return jalali;
    }

    public void setJalali(String jalali) {
        this.jalali = jalali;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
