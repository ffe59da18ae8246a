package com.velvotia.service.downloader.model;

import com.tonyodev.fetch2.Request;

/**
 * One running download as the notifications show it. The request's id keys the progress
 * notification and its tag starts with the item id followed by ':'.
 */
public class DownloadTask {
    private int id;
    private String title;
    /**
     * May be null; DownloadService passes null.
     */
    private String image;
    /**
     * Whole percent from 0 to 100. It starts at 0 and is set from the download's IO thread.
     */
    private int percentage;
    private Request request;
    private String file;

    public DownloadTask(int id, String title, String image, Request request, String file) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.request = request;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * @return absolute path of the encrypted file the download is written to
     */
    public String getFile() {
        return file;
    }
}
