package com.velvotia.neo.main.media.gallery.model;

/**
 * One tile of the gallery grid: type "image" or "video", the image shown on the tile and, for a
 * video, its address.
 */
public class GalleryItem {

    private String imageUrl;
    /**
     * Compare exactly with "image" or "video". The tile always shows imageUrl, and url matters
     * only for a video.
     */
    private String type;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
