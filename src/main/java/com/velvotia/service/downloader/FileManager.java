/*
 * Locates, checks and deletes downloaded PDFs in a fixed folder on external storage, with samples
 * in a "sample" subfolder, and decides what to do when a purchased item is used. usePurchasedItem
 * drives the flow: a file present and above the size threshold opens in PdfActivity; a missing one
 * is handed to an ACTION_VIEW intent on Android Q and later, or downloaded through DownloadUtils
 * otherwise. Downloads need storage permission and, on mobile data, a one-time consent stored as
 * the USE_DATA preference. Without permission the item is queued in the static purchasableList
 * before permission is requested. All instance state lives in a lazily created singleton.
 */
package com.velvotia.service.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.reader.pdf.PdfActivity;
import com.velvotia.service.downloader.model.Purchasable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileManager {

    private static final String TAG = "FileManager";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FileManager fileManager;
    private final File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ir.velvotia.haftesobh");
    private final File sampleFileDir = new File(downloadDir, "sample");
    /**
     * Items added here are only those whose download waited on storage permission; this class
     * never removes them.
     */
    public static ArrayList<Purchasable> purchasableList = new ArrayList<>();

    private FileManager() {
    }

    public static FileManager getInstance() {
        if (fileManager == null) {
            fileManager = new FileManager();
        }
        return fileManager;
    }

    /**
     * OK starts the download and stores USE_DATA as true, so usePurchasedItem skips this prompt on
     * later mobile-data downloads; No dismisses without downloading.
     */
    private static void showNetworkTypeDialog(Activity activity, Purchasable purchasable, boolean isSample) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_network_type_dialog));
        builder.setMessage(activity.getString(R.string.description_download_from_mobile));
        builder.setPositiveButton(activity.getString(R.string.ok), (dialog, id) -> {
            startDownloadService(activity, purchasable, isSample);
            GeneralConstants.putBooleanPreference(activity, "USE_DATA", true);
            dialog.dismiss();
        });
        builder.setNegativeButton(activity.getString(R.string.no), (dialog, id) -> dialog.dismiss());
        builder.create().show();
    }

    private static void startDownloadService(Activity activity, Purchasable purchasable, boolean isSample) {
        if (isSample) {
            DownloadUtils.downloadSampleFile(activity, purchasable);
        } else {
            DownloadUtils.startDownloadService(activity, purchasable);
        }
    }

    /**
     * Check whether the phone is connected by mobile data or not.
     */
    private static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // False when there is no active network, it is not connected, or it is not of the mobile
        // type.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm == null) ? null : cm.getActiveNetworkInfo();
    }

    /**
     * @return PDF file with given name, inside the sample folder when isSample is set
     */
    public File getPdfFile(String name, boolean isSample) {
        // Folders are created on each call as needed; mkdirs results are ignored, so the returned
        // File may point into a folder that could not be created.
        if (!downloadDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            downloadDir.mkdirs();
        }
        if (isSample) {
            if (!sampleFileDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                sampleFileDir.mkdirs();
            }
            return new File(sampleFileDir, name);
        } else
            return new File(downloadDir, name);
    }

    /**
     * Creates an empty file in the default temp directory and returns null if that throws
     * IOException; a fileName shorter than three characters makes createTempFile throw
     * IllegalArgumentException, which is not caught.
     */
    public File getNewTempPdfFile(String fileName, boolean deleteOnExit) {
        File tempFile = null;
        try {
            tempFile = File.createTempFile(fileName, String.valueOf(deleteOnExit));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    public void deletePdfFile(String name, boolean isSample) {
        File file = getPdfFile(name, isSample);
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /**
     * Takes a full path rather than a name resolved against the download folder.
     */
    public void deleteTempPdfFile(String name) {
        File file = new File(name);
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }


    public boolean isPdfFileExists(String name, boolean isSample) {
        // String.valueOf turns a null name into the literal "null" for the existence check.
        return getInstance().getPdfFile(String.valueOf(name), isSample).exists() && !isDownloadedFileBroken(name, isSample);
    }

    /**
     * The threshold is in KiB, using integer division: a 102399-byte full PDF gives 99 and counts
     * as broken, 102400 bytes gives 100 and passes. A missing file has length 0 and is always
     * broken.
     */
    public boolean isDownloadedFileBroken(String name, boolean isSample) {
        long minimumFileSize;
        if (isSample)
            minimumFileSize = 40;
        else
            minimumFileSize = 100;

        boolean pdfBroken = getPdfFile(name, isSample).length() / 1024L < minimumFileSize;
        if (pdfBroken)
            Log.d(TAG, "PDF Broken");
        return pdfBroken;
    }

    public void usePurchasedItem(Activity activity, String url, String id, String name, boolean isSample) {
        boolean isPdfFileExists = getInstance().isPdfFileExists(id, isSample);
        if (isPdfFileExists) {
            boolean pdfBroken = FileManager.getInstance().isDownloadedFileBroken(id, isSample);
            if (pdfBroken) {
                FileManager.getInstance().deletePdfFile(id, isSample);
            } else {
                if (PermissionUtils.hasStoragePermission(activity)) {
                    Intent intent = new Intent(activity, PdfActivity.class);
                    intent.putExtra("PDF_PATH", getInstance().getPdfFile(id, isSample).getAbsolutePath());
                    // The id must be numeric; otherwise parseInt throws NumberFormatException.
                    intent.putExtra("ID", Integer.parseInt(id));
                    activity.startActivity(intent);
                } else {
                    PermissionUtils.requestStoragePermission(activity);
                }
            }
        } else {
            // On Q and later no local download is started; the URL is opened with ACTION_VIEW
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(webIntent);
            }else {
                final Purchasable purchasable = new Purchasable();
                purchasable.setId(Integer.parseInt(id));
                purchasable.setUrl(url);
                purchasable.setTitle(name);

                if (PermissionUtils.hasStoragePermission(activity)) {
                    // The consent dialog appears only on mobile data when the user has not
                    // accepted it before.
                    if (isConnectedMobile(activity) && !GeneralConstants.getBooleanPreference(activity, "USE_DATA")) {
                        showNetworkTypeDialog(activity, purchasable, isSample);
                    } else {
                        startDownloadService(activity, purchasable, isSample);
                    }
                } else {
                    // The download is not started here; the item only waits in the list while
                    // permission is requested.
                    purchasableList.add(purchasable);
                    PermissionUtils.requestStoragePermission(activity);
                }
            }
        }
    }


    /**
     * Deletes top-level entries of the download folder whose names are not in deleteExceptions.
     * With exceptions ["12"], file "12" is kept, file "34" is deleted and the sample folder is
     * kept, since a directory is kept once any exception is checked. With an empty list the inner
     * loop never runs, so every entry gets a delete call, and directories are removed only if
     * empty.
     */
    public void deleteAllDownloadedFiles(ArrayList<String> deleteExceptions) {
        File[] files = downloadDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable.
        if (files == null) {
            return;
        }
        for (File file : files) {
            boolean delete = true;

            for (String s : deleteExceptions) {
                if(file.isDirectory() ||  (!file.isDirectory() && file.getName().equals(s))){
                    delete = false;
                }
            }
            if (delete) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }


}
