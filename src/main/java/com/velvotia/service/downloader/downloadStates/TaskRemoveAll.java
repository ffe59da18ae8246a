/*
 * Marker type; its lone Void field carries no data.
 */
package com.velvotia.service.downloader.downloadStates;

public class TaskRemoveAll {
    Void task;
}
