/*
 * Carries a download-list command: an ACTION code and, for per-task actions, a task id.
 */
package com.velvotia.service.downloader.downloadCommands;

public class RequestDownloadList {
    public static final int ACTION_STOP_ALL = 1;
    public static final int ACTION_CLEAR_ALL = 2;
    public static final int ACTION_START_ALL = 0;
    public static final int ACTION_PAUSE = 10;
    public static final int ACTION_PEND_PAUSE = 123;
    /**
     * Stays -1 after the no-argument constructor, matching no ACTION constant.
     */
    int action = -1;
    /**
     * Null unless built with the two-argument constructor, which boxes the int id.
     */
    Integer id = null;

    public RequestDownloadList() {
    }

    public RequestDownloadList(int action) {
        this.action = action;
    }

    public RequestDownloadList(int action, int downloadTaskId) {
        this.action = action;
        this.id = downloadTaskId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Integer getId() {
        return id;
    }

}
