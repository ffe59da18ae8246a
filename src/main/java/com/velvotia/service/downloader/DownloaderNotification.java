/*
 * Posts and clears silent download notifications on a "Download" channel: an ongoing progress
 * notification keyed by the task's request id, and dismissable completion notifications keyed by a
 * hash of the title. On Android O and later each posting method first registers a low-importance
 * channel with sound, lights and vibration turned off. Before O, the silent vibration pattern,
 * null sound and transparent lights on the builder do that job instead. Progress taps and one
 * completion variant go to the nested receiver; the task-based completion opens the PDF reader
 * directly. A progress notification must be cancelled with the same request id it was posted
 * under.
 */
package com.velvotia.service.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velvotia.neo.R;
import com.velvotia.neo.reader.pdf.PdfActivity;
import com.velvotia.service.downloader.model.DownloadTask;

public class DownloaderNotification {
    private static final String TAG = "DownloaderNotification";
    /**
     * Intent extra keys shared with the nested receiver; this class puts ID, TITLE, IMAGE and
     * PATH, and the receiver reads REQUEST.
     */
    public static final String REQUEST = "REQUEST";
    public static final String PATH = "PATH";
    public static final String ID = "ID";
    public static final String TITLE = "TITLE";
    public static final String IMAGE = "IMAGE";
    private Context context;
    /**
     * Compat manager used for notify and cancel; the methods also fetch the framework
     * NotificationManager locally, which is needed to create channels.
     */
    NotificationManagerCompat notificationManager;

    public DownloaderNotification(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * Returns the built notification as well as posting it. A percentage of 0 shows an
     * indeterminate bar; 37 shows a bar filled to 37 of 100 with the text "37%".
     */
    public Notification showProgressNotification(DownloadTask downloadTask) {
        String notificationChannel = "Download";
        String title = downloadTask.getTitle();
        String image = downloadTask.getImage();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notificationChannel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setLights(Color.TRANSPARENT, 0, 0)
                .setContentTitle(title)
                .setContentText(downloadTask.getPercentage() + "%")
                .setProgress(100, downloadTask.getPercentage(), downloadTask.getPercentage() == 0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This first build is what gets returned if the O branch finds no system manager, in which
        // case nothing is posted.
        Notification notification = notificationBuilder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannel, notificationChannel, NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(false);

                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setOngoing(true);

                Intent intent = new Intent(context, NotifActionsReciever.class);
                // The tag is split at ':' and its first part becomes the ID extra as a String,
                // e.g. tag "512:sample" gives "512"; a tag without ':' is used whole.
                if (downloadTask.getRequest() != null && downloadTask.getRequest().getTag() != null) {
                    String tag = downloadTask.getRequest().getTag();
                    String[] tagArray = tag.split(":");
                    intent.putExtra(ID, tagArray[0]);
                }
                intent.putExtra(TITLE, title);
                intent.putExtra(IMAGE, image);

                // Request code 0 with FLAG_UPDATE_CURRENT makes every progress notification share
                // one PendingIntent, so each call overwrites the extras and a tap on any of them
                // delivers the most recent task's id, title and image.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);

                channel.setSound(null, null);
                channel.enableVibration(false);
                // Rebuild so the ongoing flag and content intent are part of the posted notification
                notification = notificationBuilder.build();
                // Posting under the request id makes repeated calls replace the same notification,
                // so the bar updates in place; removeNotification and hideNotification cancel it
                // by that id.
                notificationManager.notify(downloadTask.getRequest().getId(), notification);
            }
        } else {
            // Pre-O path: same ongoing notification and tap intent, posted without any channel.
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);

            Intent intent = new Intent(context, NotifActionsReciever.class);
            if (downloadTask.getRequest() != null && downloadTask.getRequest().getTag() != null) {
                String tag = downloadTask.getRequest().getTag();
                String[] tagArray = tag.split(":");
                intent.putExtra(ID, tagArray[0]);
            }
            intent.putExtra(TITLE, title);
            intent.putExtra(IMAGE, image);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            // Rebuild so the ongoing flag and content intent are part of the posted notification
            notification = notificationBuilder.build();
            this.notificationManager.notify(downloadTask.getRequest().getId(), notification);
        }
        return notification;
    }

    public void removeNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    /**
     * Cancels the task's progress notification, then posts a dismissable one whose tap opens
     * PdfActivity with the file path and task id. Its id is the hash of the trimmed title, so a
     * later download with the same title replaces it.
     */
    public void showDownloadCompleteNotification(DownloadTask downloadTask) {
        String notificationChannel = "Download";
        String title = downloadTask.getTitle();
        String image = downloadTask.getImage();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notificationChannel);
        removeNotification(downloadTask.getRequest().getId());
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setLights(Color.TRANSPARENT, 0, 0)
                .setContentTitle(title)
                .setContentText("دانلود شد");
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOngoing(false);

        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("PDF_PATH", downloadTask.getFile());
        intent.putExtra("ID", downloadTask.getId());
        // Using the title hash as request code gives each distinct title its own PendingIntent, so
        // extras of earlier completion notifications are not overwritten as they are for progress
        // ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, title.trim().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannel, notificationChannel, NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(false);

                notificationManager.createNotificationChannel(channel);
            }
        }
        // Posted with the same trimmed-title hash as the request code above.
        this.notificationManager.notify(title.trim().hashCode(), notificationBuilder.build());
    }

    /**
     * Variant without a task: it does not cancel any progress notification, and its tap sends the
     * file path to the receiver under PATH.
     */
    public void showDownloadCompleteNotification(String title, String downloadedFilePath) {
        String notificationChannel = "Download";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notificationChannel);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setLights(Color.TRANSPARENT, 0, 0)
                .setContentTitle(title)
                .setContentText("دانلود شد");
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOngoing(false);

        Intent intent = new Intent(context, NotifActionsReciever.class);
        intent.putExtra(PATH, downloadedFilePath);
        // FLAG_CANCEL_CURRENT with the fixed request code 0 cancels the previous PendingIntent of
        // this kind, so only the newest such notification still delivers its tap.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannel, notificationChannel, NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(false);

                notificationManager.createNotificationChannel(channel);
            }
        }
        // Uses the untrimmed title hash, unlike the task-based variant, so " Book" and "Book" get
        // different ids here.
        this.notificationManager.notify(title.hashCode(), notificationBuilder.build());
    }

    public void hideNotification(DownloadTask downloadTask) {
        notificationManager.cancel(downloadTask.getRequest().getId());
    }

    /**
     * Static and nested so the system can instantiate it from the explicit intents built in this
     * class without an outer instance.
     */
    public static class NotifActionsReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int requestId = intent.getIntExtra(REQUEST, -1);
        }
    }

}
