/*
 * Holds a Fetch Request, either given directly or taken from an existing Download.
 */
package com.velvotia.service.downloader.downloadStates;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;

public class TaskPending {
    Request task;

    public TaskPending(Request task) {
        this.task = task;
    }

    public TaskPending(Download task, String tag) {
        this.task = task.getRequest();
        // Overwrites the request's tag with the given one before the request is kept.
        this.task.setTag(tag);
    }

    public Request getTask() {
        return task;
    }
}
