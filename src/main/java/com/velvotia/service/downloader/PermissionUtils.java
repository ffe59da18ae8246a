/*
 * Checks and requests WRITE_EXTERNAL_STORAGE for FileManager. Below Android M the permission is
 * granted at install, so the check is always true; requests use code 122, which the activity's
 * permission result callback receives.
 */
package com.velvotia.service.downloader;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

class PermissionUtils {
    private static final int STORAGE_REQUEST_CODE = 122;

    static boolean hasStoragePermission(Activity activity) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                STORAGE_REQUEST_CODE);
    }

}
