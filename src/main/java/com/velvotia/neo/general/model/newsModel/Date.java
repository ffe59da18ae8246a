package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Post date of a news item, local and GMT, both as "yyyy-MM-dd HH:mm:ss" text.
 */
public class Date {

    /**
     * News.compareTo compares this as text, so it must keep the fixed zero-padded format to sort
     * in time order.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("date_gmt")
    @Expose
    private String dateGmt;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateGmt() {
        return dateGmt;
    }

    public void setDateGmt(String dateGmt) {
        this.dateGmt = dateGmt;
    }

    /**
     * Last modification date, same shape as the post date.
     */
    public static class ModifiedDate extends Date {
    }
}
