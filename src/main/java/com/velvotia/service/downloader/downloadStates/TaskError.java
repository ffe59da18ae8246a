/*
 * Holds one Fetch Download passed to the constructor and returns it through getTask.
 */
package com.velvotia.service.downloader.downloadStates;

import com.tonyodev.fetch2.Download;

public class TaskError {
    Download task;
    String title;

    public TaskError(Download task) {
        this.task = task;
    }

    public Download getTask() {
        return task;
    }
}
