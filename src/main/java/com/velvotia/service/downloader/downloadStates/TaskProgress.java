/*
 * Carries a Download plus an ETA in milliseconds and a speed in bytes per second; setTask can
 * replace the download later.
 */
package com.velvotia.service.downloader.downloadStates;

import com.tonyodev.fetch2.Download;

public class TaskProgress {
    Download task;
    private long etaInMilliSeconds;
    private long downloadedBytesPerSecond;

    public TaskProgress(Download task, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        this.task = task;
        this.etaInMilliSeconds = etaInMilliSeconds;
        this.downloadedBytesPerSecond = downloadedBytesPerSecond;
    }

    /**
     * This form leaves ETA and speed at 0, so readers cannot tell them apart from a real zero
     * reading.
     */
    public TaskProgress(Download task) {
        this.task = task;
    }

    public long getDownloadedBytesPerSecond() {
        return downloadedBytesPerSecond;
    }

    public long getEtaInMilliSeconds() {
        return etaInMilliSeconds;
    }

    public Download getTask() {
        return task;
    }

    public void setTask(Download task) {
        this.task = task;
    }
}
