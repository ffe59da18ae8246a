package com.velvotia.service.downloader;

import android.app.Activity;
import android.content.Intent;

import com.velvotia.service.downloader.model.Purchasable;

/**
 * Starts DownloadService for an item; the file lands where FileManager looks for it.
 */
public class DownloadUtils {

    /**
     * Downloads the item into the sample folder.
     */
    public static void downloadSampleFile(Activity activity, Purchasable purchasable) {
        startDownload(activity, purchasable, true);
    }

    /**
     * Downloads the full item into the download folder.
     */
    public static void startDownloadService(Activity activity, Purchasable purchasable) {
        startDownload(activity, purchasable, false);
    }

    /**
     * The extras use DownloadService's own keys. isSample selects the sample folder through
     * FileManager.getPdfFile.
     */
    private static void startDownload(Activity activity, Purchasable purchasable, boolean isSample) {
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra(DownloadService.ID, purchasable.getId());
        intent.putExtra(DownloadService.URL, purchasable.getUrl());
        intent.putExtra(DownloadService.TITLE, purchasable.getTitle());
        intent.putExtra(DownloadService.SAMPLE, isSample);
        // Each call starts one download. Two calls for the same item write to the same final file.
        activity.startService(intent);
    }
}
