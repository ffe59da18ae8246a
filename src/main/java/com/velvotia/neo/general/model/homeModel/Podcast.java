/*
 * Pairs a podcast title with one nested News post, which Gson reads from podcast_title and
 * podcast_post; either field stays null when its key is absent.
 */
package com.velvotia.neo.general.model.homeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvotia.neo.general.model.newsModel.News;

public class Podcast {
    @SerializedName("podcast_title")
    @Expose
    private String title;
    @SerializedName("podcast_post")
    @Expose
    private News news;

    public String getTitle() {
        return title;
    }

    public News getNews() {
        return news;
    }

}
