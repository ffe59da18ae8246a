package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One audio file of a news item; available is false when the key is missing.
 */
public class Audio {

    /**
     * Null when the key is missing. The available flag is mapped separately and does not ensure a
     * url.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("available")
    @Expose
    private boolean available;

    public String getUrl() {
        return url;
    }

    public boolean isAvailable() {
        return available;
    }
}
