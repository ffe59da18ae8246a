package com.velvotia.service.downloader.model;

/**
 * An item the user may download: the news id names the stored file, the url is fetched and the
 * title is shown while downloading.
 */
public class Purchasable {
    /**
     * Its decimal string names the stored PDF, so two items with the same id share one file.
     */
    private int id;
    private String url;
    private String title;

    public Purchasable() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
