/*
 * Wraps one Fetch Download and hands it back unchanged; there is no setter.
 */
package com.velvotia.service.downloader.downloadStates;

import com.tonyodev.fetch2.Download;

public class TaskCompleted {
    private Download download;

    public TaskCompleted(Download download) {
        this.download = download;
    }

    public Download getDownload() {
        return download;
    }
}
