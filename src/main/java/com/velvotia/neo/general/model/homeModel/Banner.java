/*
 * Describes one home-page banner as Gson parses it from banner_-prefixed keys: a title, an image,
 * a type and a url, plus three nested News objects. Any key missing from the JSON leaves its field
 * null.
 */
package com.velvotia.neo.general.model.homeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvotia.neo.general.model.newsModel.News;

public class Banner {
    @SerializedName("banner_title")
    @Expose
    private String title;
    @SerializedName("banner_image")
    @Expose
    private String image;
    @SerializedName("banner_type")
    @Expose
    private String type;
    @SerializedName("banner_url")
    @Expose
    private String url;
    @SerializedName("banner_poll")
    @Expose
    private News poll;
    @SerializedName("banner_podcast")
    @Expose
    private News podcast;
    /**
     * The field named question is read from the key banner_qa, not from banner_question.
     */
    @SerializedName("banner_qa")
    @Expose
    private News question;

    public String getUrl() {
        return url;
    }

    /**
     * This is the only constructor and it sets just the image, so a Banner built in code has a
     * null title, type and url and null News objects.
     */
    public Banner(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public News getPoll() {
        return poll;
    }

    public News getPodcast() {
        return podcast;
    }

    public News getQuestion() {
        return question;
    }

}
