/*
 * Receives Firebase Cloud Messaging pushes and, when one carries a notification payload, shows it
 * as a system notification whose tap opens StartActivity with the push link in the "content"
 * extra. onMessageReceived filters messages and sendNotification builds the intent, the
 * notification and, on Android 8 and later, its channel.
 */
package com.velvotia.neo.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvotia.neo.R;
import com.velvotia.neo.main.StartActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private LocalBroadcastManager broadcaster;

    @Override
    public void onCreate() {
        super.onCreate();
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Any exception while building or posting the notification is caught and dropped, so
            // one bad message does not crash the service; messages without a notification payload
            // show nothing.
            try {
                sendNotification(remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody(),
                        remoteMessage.getNotification().getLink());
            } catch (Exception e) {
            }
        }
    }

    private void sendNotification(String title, String body, Uri content) {

        Intent intent = new Intent(this, StartActivity.class);
        // CLEAR_TOP closes activities above an existing StartActivity in the task, so the opened
        // screen is not stacked on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("content", content);
        // Request code 0 and FLAG_ONE_SHOT let the pending intent fire only once. Every
        // notification shares this same slot, and FLAG_UPDATE_CURRENT puts the newest link in it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Builder and channel must use this same id, or on Android 8 and later the notification is
        // not shown.
        String channelId = "Fcm Channel";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null)
            return;

        Notification notification = notificationBuilder.build();

        // Channels exist only from API 26; creating one whose id already exists changes at most
        // its name and description, so repeating it on every push keeps earlier settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Fcm Channel", NotificationManager.IMPORTANCE_HIGH);
            // Channel settings only take effect if applied before the channel is created
            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
            // Id 0 is used for every post, so each new notification replaces the one still
            // showing.
            notificationManager.notify(0, notification);
        } else
            notificationManager.notify(0, notification);
    }
}
