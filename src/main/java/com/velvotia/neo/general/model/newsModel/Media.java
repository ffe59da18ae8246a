package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Media of a news item: its thumbnail and its gallery, video and audio lists. A list is null
 * when its key is missing from the JSON.
 */
public class Media {

    /**
     * Null when the key is missing, and News.getThumb returns it unchanged, so callers must handle
     * null.
     */
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * News.hasMediaGallery treats a null and an empty gallery alike, as no gallery.
     */
    @SerializedName("gallery")
    @Expose
    private List<Gallery> gallery;
    /**
     * Null when the key is missing. Unlike gallery and audio, News has no null-safe check for it.
     */
    @SerializedName("video")
    @Expose
    private List<Video> video;
    /**
     * News.hasAudio treats a null and an empty list alike, as no audio.
     */
    @SerializedName("audio")
    @Expose
    private List<Audio> audio;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setGallery(List<Gallery> gallery) {
        this.gallery = gallery;
    }

    public List<Video> getVideo() {
        return video;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }

    public List<Audio> getAudio() {
        return audio;
    }

    public void setAudio(List<Audio> audio) {
        this.audio = audio;
    }

    /**
     * One gallery image: a thumbnail, the large image and its caption.
     */
    public static class Gallery {

        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        @SerializedName("large")
        @Expose
        private String large;
        @SerializedName("caption")
        @Expose
        private String caption;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getLarge() {
            return large;
        }

        public String getCaption() {
            return caption;
        }
    }

    /**
     * One video; name may itself hold the file address when it starts with "http".
     */
    public static class Video {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("url")
        @Expose
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
