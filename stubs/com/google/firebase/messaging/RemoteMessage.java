// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a pushed
// message carrying a notification with title, body and link.
package com.google.firebase.messaging;

import android.net.Uri;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(String title, String body, Uri link) {
        notification = new Notification(title, body, link);
    }

    /**
     * Never null in this stub; in Firebase it is null for a message without a notification
     * payload.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri link;

        Notification(String title, String body, Uri link) {
            this.title = title;
            this.body = body;
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getLink() {
            return link;
        }
    }
}
