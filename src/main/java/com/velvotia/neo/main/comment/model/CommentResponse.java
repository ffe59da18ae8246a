/*
 * Gson model of one comment returned by the comment endpoints. @SerializedName maps JSON keys such
 * as "ID", "post_id" and "child_comment" to fields. The nested Date object holds local and GMT
 * date strings, of which only the local one is exposed through getComment_date.
 */
package com.velvotia.neo.main.comment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentResponse {

    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("post_id")
    @Expose
    private int postId;
    @SerializedName("date")
    @Expose
    private Date date;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * Like the other int fields, this stays 0 when its key is absent from the JSON.
     */
    @SerializedName("child_comment")
    @Expose
    private int childComment;

    public int getComment_ID() {
        return id;
    }

    public void setID(int ID) {
        this.id = ID;
    }

    public int getComment_post_ID() {
        return postId;
    }

    public String getComment_content() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_author() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUser_avatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment_date() {
        // A missing "date" object leaves the field null, and callers then get "" instead of null;
        // the inner date string itself can still be null.
        if (date != null) {
            return date.getDate();
        } else {
            return "";
        }
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getChild_count() {
        return childComment;
    }

    public void setChildComment(int childComment) {
        this.childComment = childComment;
    }

    public class Date {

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

    }

}
