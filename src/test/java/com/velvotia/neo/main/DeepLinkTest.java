/*
 * Checks how incoming view links and push notifications are routed. Each link is opened on
 * StartActivity, which must finish at once, and follow moves on to the activity it started: the
 * reading screen with a postID extra, or the main screen. Custom-scheme post, menu and text links
 * are handled on the device, while a site link is resolved by asking the test server for the news
 * id. Notifications are built by the messaging service, and the intent saved in their content
 * PendingIntent is replayed on StartActivity, as a tap would do.
 */
package com.velvotia.neo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.fcm.MyFirebaseMessagingService;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DeepLinkTest extends ServerTest {

    @Test
    public void postLinkOpensThatNews() {
        StartActivity start = open("haftesobh://post/105");
        SingleNewsActivity single = follow(start, SingleNewsActivity.class);
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(105, single.getIntent().getIntExtra("postID", -1));
        waitUntil(() -> texts(single.getWindow().getDecorView()).contains("بازار ارز در هفته گذشته آرام بود"));
    }

    @Test
    public void postLinkWithAWordForTheIdOpensTheReadingScreenWithoutAnId() {
        SingleNewsActivity single = follow(open("haftesobh://post/news"), SingleNewsActivity.class);
        // The default here is 0, so reading -1 shows that the extra was present and set to -1 when
        // the id part was not a number.
        assertEquals(-1, single.getIntent().getIntExtra("postID", 0));
    }

    @Test
    public void menuLinkOpensHomeOnThatCategory() {
        MainActivity main = follow(open("haftesobh://menu/13"), MainActivity.class);
        waitUntil(() -> texts(main.findViewById(R.id.content_container)).contains("پیروزی تیم ملی فوتبال در دیدار دوستانه"));
        // The category page must show its own headline and must not show one that appears on the
        // unfiltered home feed, which tells a category filter apart from the default list.
        assertTrue(!texts(main.findViewById(R.id.content_container)).contains("نشست مجلس درباره بودجه سال آینده"));
    }

    @Test
    public void textLinkShowsTheTextInADialog() {
        // Uri.encode turns the non-ASCII text into a valid path segment; the dialog must show it
        // decoded.
        MainActivity main = follow(open("haftesobh://text/" + Uri.encode("جلسه امروز لغو شد")), MainActivity.class);
        waitUntil(() -> alert() != null);
        AlertDialog dialog = alert();
        assertEquals("جلسه امروز لغو شد", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
        // Dismissing the text dialog must leave the main screen open.
        assertTrue(!main.isFinishing());
    }

    @Test
    public void siteLinkAsksTheServerForTheIdAndOpensThatNews() {
        MainActivity main = follow(open("https://newsapp.example/content/news-110"), MainActivity.class);
        // The id lookup on the server is asynchronous, so the record is polled with peek, which
        // leaves the intent in place for follow to take.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && SingleNewsActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        SingleNewsActivity single = follow(main, SingleNewsActivity.class);
        waitUntil(() -> texts(single.getWindow().getDecorView()).contains("پیروزی تیم ملی فوتبال در دیدار دوستانه"));
    }

    @Test
    public void unknownSlugOpensNothingButHome() {
        MainActivity main = follow(open("https://newsapp.example/content/no-such-news"), MainActivity.class);
        waitUntil(() -> texts(main.findViewById(R.id.content_container)).contains("نشست مجلس درباره بودجه سال آینده"));
        // getNextStartedActivity returns null here, so the slug lookup started no activity and
        // only home is shown.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pushNotificationTapOpensItsLink() {
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage("خبر فوری", "بازار ارز آرام بود", Uri.parse("haftesobh://post/105")));
        NotificationManager manager = (NotificationManager) fcm.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and it must be on the named channel with the
        // message's title.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Fcm Channel", notification.getChannelId());
        assertEquals("خبر فوری", notification.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent gives the intent wrapped by the notification's PendingIntent; starting
        // StartActivity with it is what a tap on the notification would do.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
        SingleNewsActivity single = follow(start, SingleNewsActivity.class);
        assertEquals(105, single.getIntent().getIntExtra("postID", -1));
    }

    @Test
    public void secondPushBeforeTheFirstIsTappedOpensTheNewerLink() {
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage("خبر فوری", "بازار ارز آرام بود", Uri.parse("haftesobh://post/105")));
        fcm.onMessageReceived(new RemoteMessage("خبر فوری", "تیم ملی پیروز شد", Uri.parse("haftesobh://post/110")));
        NotificationManager manager = (NotificationManager) fcm.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two messages are posted, but only the first entry of the manager's list is read, and its
        // tap is expected to carry the second message's id, 110.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertEquals(110, follow(start, SingleNewsActivity.class).getIntent().getIntExtra("postID", -1));
    }

    private static AlertDialog alert() {
        // Returns the first AlertDialog in Robolectric's record of shown dialogs, or null if none
        // has been shown.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) return (AlertDialog) d;
        return null;
    }

    private StartActivity open(String link) {
        // Runs StartActivity through create, start and resume with an ACTION_VIEW intent for the
        // link; it must finish itself after handing the link on.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(start.isFinishing());
        return start;
    }
}
