package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category a news item belongs to; the offline table keeps the list as JSON text.
 */
public class Category {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Null when the key is missing; News.getCategoryFirst turns that into an empty string.
     */
    public String getName() {
        return name;
    }
}
