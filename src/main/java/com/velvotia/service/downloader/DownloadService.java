package com.velvotia.service.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.service.EncDecUtils;
import com.velvotia.service.downloader.downloadStates.TaskCompleted;
import com.velvotia.service.downloader.model.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads one item per start on the IO scheduler, stores it encrypted (EncDecUtils) under
 * FileManager's path for the item, posts TaskCompleted on RxBus and stops once no download is
 * left.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    public static final String ID = "ID";
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String SAMPLE = "SAMPLE";
    private final OkHttpClient client = new OkHttpClient();
    private DownloaderNotification downloaderNotification;
    /**
     * Downloads started and not yet finished; only touched on the main thread.
     */
    private int runningDownloads;

    @Override
    public void onCreate() {
        super.onCreate();
        downloaderNotification = new DownloaderNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing ID becomes 0, which still names a file. START_NOT_STICKY below means the
        // system does not restart this service with a null intent.
        int id = intent.getIntExtra(ID, 0);
        String url = intent.getStringExtra(URL);
        String title = intent.getStringExtra(TITLE);
        boolean isSample = intent.getBooleanExtra(SAMPLE, false);
        File file = FileManager.getInstance().getPdfFile(String.valueOf(id), isSample);

        Request request = new Request(url, file.getAbsolutePath());
        // "id:title" keeps DownloadTask's rule that the tag starts with the item id followed by
        // ':'.
        request.setTag(id + ":" + title);
        DownloadTask downloadTask = new DownloadTask(id, title, null, request, file.getAbsolutePath());
        downloaderNotification.showProgressNotification(downloadTask);

        // Incremented on the main thread before the work starts, and decremented only in the
        // main-thread callbacks below, so no locking is needed.
        runningDownloads++;
        // download blocks on the IO scheduler. The callbacks come back to the main thread because
        // they touch runningDownloads and the notifications.
        Observable.fromCallable(() -> download(downloadTask, url, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadedFile -> {
                    downloaderNotification.showDownloadCompleteNotification(downloadTask);
                    RxBus.getInstance().post(new TaskCompleted(completedDownload(request)));
                    runningDownloads--;
                    // stopSelf() runs only when the count reaches 0, so a finished download never
                    // stops the service while another one is still running.
                    stopIfIdle();
                }, throwable -> {
                    Log.d(TAG, "download failed: " + throwable.getMessage());
                    downloaderNotification.hideNotification(downloadTask);
                    runningDownloads--;
                    stopIfIdle();
                });
        return START_NOT_STICKY;
    }

    private void stopIfIdle() {
        if (runningDownloads == 0)
            stopSelf();
    }

    /**
     * Writes into a temp file beside the target and renames it at the end, so a half-written
     * file is never taken for the item.
     */
    private File download(DownloadTask downloadTask, String url, File file) throws IOException {
        okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(url).build();
        try (Response response = client.newCall(httpRequest).execute()) {
            ResponseBody body = response.body();
            // Non-2xx replies and missing bodies fail before any file is created, so there is
            // nothing to clean up.
            if (!response.isSuccessful() || body == null)
                throw new IOException("HTTP " + response.code());
            // contentLength is -1 when the length is unknown. The total > 0 check below then keeps
            // the percentage at 0.
            long total = body.contentLength();
            // The part file is created in the target's own folder, so renameTo moves it within the
            // same directory.
            File partFile = File.createTempFile("part" + file.getName(), null, file.getParentFile());
            try (InputStream inputStream = body.byteStream();
                 OutputStream outputStream = EncDecUtils.encryptFileStream(partFile)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    written += read;
                    // Multiplying in long before dividing avoids overflow and early truncation.
                    // For example, 1048576 of 4194304 bytes gives 104857600 / 4194304 = 25.
                    int percentage = total > 0 ? (int) (written * 100 / total) : 0;
                    // The notification is refreshed only when the whole percent changes, so there
                    // are at most about 101 updates rather than one per 8 KB buffer.
                    if (percentage != downloadTask.getPercentage()) {
                        downloadTask.setPercentage(percentage);
                        downloaderNotification.showProgressNotification(downloadTask);
                    }
                }
            } catch (IOException e) {
                //noinspection ResultOfMethodCallIgnored
                partFile.delete();
                // This also catches failures from closing the cipher stream, so the error callback
                // hides the notification.
                throw e;
            }
            // The rename happens only after try-with-resources has closed the cipher stream, so
            // the file it installs is complete.
            if (!partFile.renameTo(file)) {
                //noinspection ResultOfMethodCallIgnored
                partFile.delete();
                throw new IOException("cannot rename " + partFile + " to " + file);
            }
        }
        return file;
    }

    /**
     * The finished download as TaskCompleted carries it: the task's request at 100 percent.
     */
    private static Download completedDownload(Request request) {
        return new Download() {
            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public int getProgress() {
                return 100;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
