/*
 * Holds one breaking entry, a title and content that Gson reads from breaking_title and
 * breaking_content; no code here sets them after parsing.
 */
package com.velvotia.neo.general.model.homeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Breaking {
    @SerializedName("breaking_title")
    @Expose
    private String title;
    @SerializedName("breaking_content")
    @Expose
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
