/*
 * Unlike the Fetch-based holders, wraps the app's own DownloadTask model and returns it unchanged.
 */
package com.velvotia.service.downloader.downloadStates;

import com.velvotia.service.downloader.model.DownloadTask;

public class TaskPendPaused {
    DownloadTask download;

    public TaskPendPaused(DownloadTask download) {
        this.download = download;
    }

    public DownloadTask getDownload() {
        return download;
    }
}
