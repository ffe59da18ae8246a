/*
 * Aggregates the home payload into five lists, each filled by Gson from its matching key. A list
 * whose key is absent stays null rather than empty, so callers must null-check each getter before
 * iterating it. The getters return the stored lists themselves, so any change a caller makes to a
 * list also changes this object.
 */
package com.velvotia.neo.general.model.homeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Home {
    @SerializedName("newspapers")
    @Expose
    private ArrayList<Newspaper> newspapers = null;
    @SerializedName("breakings")
    @Expose
    private ArrayList<Breaking> breakings = null;
    @SerializedName("podcasts")
    @Expose
    private ArrayList<Podcast> podcasts = null;
    @SerializedName("selfies")
    @Expose
    private ArrayList<Selfie> selfies = null;
    @SerializedName("banners")
    @Expose
    private ArrayList<Banner> banners = null;

    public ArrayList<Newspaper> getNewspapers() {
        return newspapers;
    }

    public ArrayList<Breaking> getBreakings() {
        return breakings;
    }

    public ArrayList<Podcast> getPodcasts() {
        return podcasts;
    }

    public ArrayList<Selfie> getSelfies() {
        return selfies;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }
}
