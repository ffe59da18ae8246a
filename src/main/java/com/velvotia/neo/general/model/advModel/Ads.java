/*
 * Holds one ad as Gson parses it from the JSON keys height, width, refresh, clickUrl, logUrl,
 * creativeUrl, bannerid, campaignid and cb. There are no setters and no constructor, so values
 * come only from deserialization and are read back through the getters.
 */
package com.velvotia.neo.general.model.advModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ads {
    /**
     * An int whose key is absent from the JSON stays 0, so a missing size reads the same as a zero
     * size.
     */
    @SerializedName("height")
    @Expose
    private int height;
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("refresh")
    @Expose
    private int refresh;
    @SerializedName("clickUrl")
    @Expose
    private String clickUrl;
    @SerializedName("logUrl")
    @Expose
    private String logUrl;
    @SerializedName("creativeUrl")
    @Expose
    private String creativeUrl;
    /**
     * The JSON key is lowercase bannerid and the field is camel case; the annotation links them,
     * so changing its value breaks parsing.
     */
    @SerializedName("bannerid")
    @Expose
    private int bannerId;
    @SerializedName("campaignid")
    @Expose
    private int campaignId;
    @SerializedName("cb")
    @Expose
    private String cb;




    public int getHeight() {
        return height;
    }



    public int getWidth() {
        return width;
    }



    public int getRefresh() {
        return refresh;
    }



    public String getClickUrl() {
        return clickUrl;
    }



    public String getLogUrl() {
        return logUrl;
    }



    public String getCreativeUrl() {
        return creativeUrl;
    }



    public int getBannerId() {
        return bannerId;
    }



    public int getCampaignId() {
        return campaignId;
    }



    public String getCb() {
        return cb;
    }



}
