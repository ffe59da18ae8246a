/*
 * Stores a Download and copies its progress value at construction, so getProgress keeps that
 * snapshot.
 */
package com.velvotia.service.downloader.downloadStates;

import com.tonyodev.fetch2.Download;

public class TaskPaused {
    Download download;
    private int progress;

    public TaskPaused(Download download) {
        // Null input gives progress 0 and a null download.
        if (download != null) {
            this.progress = download.getProgress();
            this.download = download;
        } else this.progress = 0;
    }

    public int getProgress() {
        return progress;
    }

    public Download getDownload() {
        return download;
    }
}
