/*
 * Drives the single-news screen through Robolectric against a local news server. It covers reading
 * and paging, load errors, the gallery, paid items, likes, moods, polls, related items, sharing,
 * font and night settings, and audio and video. Each test builds the activity with open, which
 * keeps its ActivityController in a field so reload and the login flow can pause and resume that
 * activity. Checks read the page the pager shows now through page, the HTML last given to its
 * WebView through body, and view text through text. Results that arrive asynchronously are awaited
 * with waitUntil before any assertion, and tests that need an account log in first.
 */
package com.velvotia.neo.main.singleNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.media.ShowMediaActivity;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import newsserver.NewsServer;

public class SingleNewsTest extends ServerTest {
    /**
     * Set by every call to open and replaced by the next one, so reload and the pause and resume
     * calls act on the most recently opened activity, not on whichever activity is passed to them.
     */
    private ActivityController<SingleNewsActivity> controller;

    @Test
    public void readsTitleDateAndHtmlBodyThenSwipesToTheNextId() {
        // The extra ids become the pager's id list, and the test expects position 2 to hold item
        // 103, the third id, after 102 is opened.
        SingleNewsActivity a = open(102, 101, 102, 103);
        // The body check includes the bold tag, so it proves the body reaches the WebView as HTML
        // with its markup kept rather than as plain text.
        waitUntil(() -> body(page(a)).contains("<b>سفر وزیر خارجه به پایتخت های همسایه</b>"));
        assertEquals("سفر وزیر خارجه به پایتخت های همسایه", text(page(a), R.id.txtTitle));
        // Only the publication-date label at the start is fixed by the test; the date text after
        // it is not checked.
        assertTrue(text(page(a), R.id.txtRelativeTime).startsWith(a.getString(R.string.publication_date)));
        assertEquals(View.VISIBLE, page(a).getView().findViewById(R.id.webView).getVisibility());

        ((ViewPager) a.findViewById(R.id.newsPager)).setCurrentItem(2);
        // Setting position 2 stands for the swipe; page() then resolves the newly shown fragment,
        // so the same helpers read the next item without any other change.
        waitUntil(() -> body(page(a)).contains("شوراها"));
        assertEquals("انتخابات شوراها در بهار برگزار می شود", text(page(a), R.id.txtTitle));
    }

    @Test
    public void anUnreachableServerOffersRetryAndAnUnknownIdShowsNotFound() throws Exception {
        // The port is read before stopping so the new server can listen on the same port the app's
        // base URL points at; a different port would leave retry failing.
        int port = Uri.parse(server.url()).getPort();
        server.stop();
        // With the server down the first load fails, and the error layout must appear with its
        // retry button visible.
        SingleNewsActivity a = open(101);
        View retry = page(a).getView().findViewById(R.id.btnRetry);
        waitUntil(() -> page(a).getView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The field is replaced with a new server over the same stub data directory, started on
        // the saved port.
        server = new NewsServer(new File("stubs/newsserver/data"));
        server.start(port);
        // Retry must load again in place: the same fragment then shows item 101's body without
        // reopening the activity.
        retry.performClick();
        waitUntil(() -> body(page(a)).contains("لایحه بودجه"));

        // This second open replaces controller; the test expects id 999 to be unknown to the
        // server, so the answer is not-found rather than a connection failure.
        SingleNewsActivity missing = open(999);
        waitUntil(() -> page(missing).getView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(missing.getString(R.string.news_not_found), text(page(missing), R.id.tvError));
        // Unlike the connection failure above, a not-found answer hides the retry button.
        assertEquals(View.GONE, page(missing).getView().findViewById(R.id.btnRetry).getVisibility());
    }

    @Test
    public void galleryShowsFourThumbsAndTheGridKeepsOneVideoTileAfterReload() {
        SingleNewsActivity a = open(137);
        waitUntil(() -> body(page(a)).contains("جام باشگاه ها"));
        for (int id : new int[]{R.id.imgFirst, R.id.imgSecond, R.id.imgThird, R.id.imgFourth}) {
            assertEquals(View.VISIBLE, page(a).getView().findViewById(id).getVisibility());
        }
        // The counter matches the totals checked below: four thumbs shown plus the label's 2 gives
        // the six images the grid receives, written in Persian digits.
        assertEquals("+۲", text(page(a), R.id.txtGalleySize));

        // Reloading first checks that a second load does not add media twice: the grid must still
        // get six images and exactly one video URL.
        reload(a);
        // Tapping the counter opens the grid screen as a plain activity start, read from the
        // shadow's queue of started activities.
        page(a).getView().findViewById(R.id.txtGalleySize).performClick();
        Intent grid = shadowOf(a).getNextStartedActivity();
        assertEquals("gridView", grid.getStringExtra("type"));
        assertEquals(6, grid.getStringArrayListExtra("images").size());
        // The expected URL is built from the server's own base URL, so it holds on whatever port
        // the server runs.
        assertEquals(Arrays.asList(server.url() + "files/video.mp4"), grid.getStringArrayListExtra("videos"));
    }

    @Test
    public void membersItemShowsLimitedBodyUntilLoginThroughItsPrompt() {
        SingleNewsActivity a = open(123);
        // For a guest the body ends in the teaser text, the rest of the article is left out, and
        // the continuation prompt is shown.
        waitUntil(() -> body(page(a)).contains("جزئیات تازه ای..."));
        assertFalse(body(page(a)).contains("آماده سازی انتخابات"));
        View continuation = page(a).getView().findViewById(R.id.continuation);
        assertEquals(View.VISIBLE, continuation.getVisibility());

        // As a guest, the prompt starts OtpActivity for a result rather than by a plain start.
        continuation.performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OtpActivity.class.getName(), request.intent.getComponent().getClassName());
        // Pausing before the login and resuming after it models leaving for the login screen; the
        // resume is what makes the page load the item again with the new account.
        controller.pause();
        // The login runs on a separate OtpActivity built from the same request intent, and its
        // result is handed back with receiveResult, since Robolectric does not pass results
        // between activities on its own.
        OtpActivity otp = login(Robolectric.buildActivity(OtpActivity.class, request.intent).setup().get(), "09121234567");
        shadowOf(a).receiveResult(request.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        controller.resume();
        waitUntil(() -> body(page(a)).contains("آماده سازی انتخابات"));
        // If the status answer beat the reload, a subscription offer opened over the item: close it.
        for (Fragment offer : page(a).getChildFragmentManager().getFragments()) ((SubscriptionDialog) offer).dismiss();
    }

    @Test
    public void subscribersItemOpensAfterTheSubscriptionIsPaidAtTheBank() {
        // Logged in but not subscribed, the first load of this item still ends in the teaser text.
        login("09121234567");
        SingleNewsActivity a = open(122);
        waitUntil(() -> body(page(a)).contains("روند بازار ..."));
        // For a logged-in user the prompt opens the subscription offer instead of the login
        // screen; the dialog sits in the activity's fragment manager under its class-name tag.
        page(a).getView().findViewById(R.id.continuation).performClick();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName()) != null);
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName());
        Spinner plans = dialog.getView().findViewById(R.id.spinnerPrice);
        // Both spinners fill from server answers, so each waits for its adapter and count (three
        // plans, two gateways) before position 1, the second entry, is chosen.
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
        plans.setSelection(1);
        Spinner gateways = dialog.getView().findViewById(R.id.spinnerGateway);
        waitUntil(() -> gateways.getAdapter() != null && gateways.getAdapter().getCount() == 2);
        gateways.setSelection(1);
        // addBrowser is called before the payment click, which must leave the app with an
        // ACTION_VIEW on the server's bank page.
        addBrowser();
        dialog.getView().findViewById(R.id.rlPayment).performClick();
        Intent bank = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertTrue(bank.getDataString(), bank.getDataString().startsWith(server.url() + "bank/pay/"));

        // The visit to the bank outlasts the app's 10-second response cache.
        ClientProvider.clearCache();
        // reload already waits for the content to show, so the unpaid teaser is asserted at once.
        reload(a);
        assertTrue(body(page(a)).contains("روند بازار ..."));
        // The last path segment of the bank URL is the reference markPaid takes.
        server.markPaid(bank.getData().getLastPathSegment());
        // Cleared again, or the answer cached by the previous reload could be served within the
        // cache window and the full text would never appear.
        ClientProvider.clearCache();
        reload(a);
        waitUntil(() -> body(page(a)).contains("در ماه آینده بررسی می کند"));
    }

    @Test
    public void likeAndUnlikeFollowTheTotalPastOneThousand() {
        // Counts go through the Persian-locale number format, so the expectations use the same
        // formatter; crossing from 999 to 1000 brings in the grouping separator, which a literal
        // string would not cover.
        NumberFormat nf = NumberFormat.getInstance(new Locale("fa", "IR"));
        login("09121234567");
        SingleNewsActivity a = open(119);
        waitUntil(() -> text(page(a), R.id.tvLikesNumber).equals(nf.format(999)));
        View like = page(a).getView().findViewById(R.id.mitLike);
        // The like icon is a text view whose text is the icon name, so the filled and outlined
        // states are told apart by that text.
        like.performClick();
        waitUntil(() -> text(page(a), R.id.mitLike).equals("favorite"));
        assertEquals(nf.format(1000), text(page(a), R.id.tvLikesNumber));

        // Reload reads the count from the server again, showing the like was stored and not only
        // drawn on screen.
        reload(a);
        assertEquals(nf.format(1000), text(page(a), R.id.tvLikesNumber));
        // The view found before the reload is clicked again; the test relies on the page keeping
        // the same view across the pause and resume.
        like.performClick();
        waitUntil(() -> text(page(a), R.id.mitLike).equals("favorite_border"));
        assertEquals(nf.format(999), text(page(a), R.id.tvLikesNumber));
    }

    @Test
    public void moodShowsTheCountsTheServerReturns() {
        login("09121234567");
        SingleNewsActivity a = open(101);
        // Counts start at zero in Persian digits; one tap on the happy face makes it one while the
        // angry count stays zero, so a mood changes only its own counter.
        waitUntil(() -> text(page(a), R.id.happy_mood_txt).equals("۰"));
        page(a).getView().findViewById(R.id.happy_mood_img).performClick();
        waitUntil(() -> text(page(a), R.id.happy_mood_txt).equals("۱"));
        assertEquals("۰", text(page(a), R.id.angry_mood_txt));
    }

    @Test
    public void pollVoteShowsTheResultBars() {
        login("09121234567");
        SingleNewsActivity a = open(125);
        RecyclerView options = page(a).getView().findViewById(R.id.rv_poll);
        // Waits for the three option rows to be bound, since the question and options arrive from
        // the server.
        waitUntil(() -> options.getChildCount() == 3);
        assertEquals("بهترین ورزشکار سال", text(page(a), R.id.poll_question));
        assertTrue(texts(options).contains("گزینه دوم"));
        // Votes for the second option, child index 1, by tapping its percentage area.
        options.getChildAt(1).findViewById(R.id.llPercentage).performClick();
        waitUntil(() -> texts(options).contains("۱۰۰%"));
        assertEquals("رای شما ثبت شد", ShadowToast.getTextOfLatestToast());
        // Each row reads as a dash with its position, then its percentage, then its label; a
        // single vote puts the chosen option at 100% and the other two at 0%.
        assertEquals(Arrays.asList("-۱", "۰%", "گزینه اول", "-۲", "۱۰۰%", "گزینه دوم", "-۳", "۰%", "گزینه سوم"), texts(options));
    }

    @Test
    public void likeMoodAndVoteAskAGuestToLogIn() {
        SingleNewsActivity a = open(125);
        RecyclerView options = page(a).getView().findViewById(R.id.rv_poll);
        waitUntil(() -> options.getChildCount() == 3);
        // One action of each kind: the like, the happy mood and the first poll option.
        View[] actions = {page(a).getView().findViewById(R.id.mitLike), page(a).getView().findViewById(R.id.happy_mood_img),
                options.getChildAt(0).findViewById(R.id.llPercentage)};
        for (View action : actions) {
            action.performClick();
            // getNextStartedActivityForResult below takes the request out of the queue, so the
            // next round's peek waits for a new request instead of seeing the previous one.
            waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
            assertEquals(OtpActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        // After the reload nothing changed on the server: happy stays zero, likes stay at four and
        // the poll shows no percentages, as no vote was cast.
        reload(a);
        assertEquals("۰", text(page(a), R.id.happy_mood_txt));
        assertEquals(NumberFormat.getInstance(new Locale("fa", "IR")).format(4), text(page(a), R.id.tvLikesNumber));
        assertFalse(texts(options).contains("۰%"));
    }

    @Test
    public void relatedNewsListsTheCategoryAndATapOpensThatItem() {
        SingleNewsActivity a = open(101);
        RecyclerView related = page(a).getView().findViewById(R.id.rvRelatedNews);
        // Waits for bound rows because the related list fills after its own request.
        waitUntil(() -> related.getChildCount() > 0);
        assertEquals(View.VISIBLE, page(a).getView().findViewById(R.id.rlRelatedNews).getVisibility());
        // The item being read must be left out of its own related list.
        assertFalse(texts(related).contains("نشست مجلس درباره بودجه سال آینده"));
        // Scans only bound children and keeps the last row whose texts include the target title.
        View row = null;
        for (int i = 0; i < related.getChildCount(); i++) {
            if (texts(related.getChildAt(i)).contains("سفر وزیر خارجه به پایتخت های همسایه")) row = related.getChildAt(i);
        }
        // The tap goes to the row container, which starts a new SingleNewsActivity; follow builds
        // that started activity so its page can be read.
        row.findViewById(R.id.rlRowContainer).performClick();
        SingleNewsActivity next = follow(a, SingleNewsActivity.class);
        waitUntil(() -> body(page(next)).contains("راهی سفری سه روزه شد"));
    }

    @Test
    public void shareSendsTheUrlAndTheFontPanelCarriesSizeAndNightModeToTheNextItem() {
        SingleNewsActivity a = open(101, 101, 102);
        waitUntil(() -> body(page(a)).contains("لایحه بودجه"));
        // The share action wraps the send intent in a chooser, so the shared text is read from the
        // chooser's EXTRA_INTENT.
        a.findViewById(R.id.action_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://newsapp.example/content/news-101"));

        View view = page(a).getView();
        WebView web = view.findViewById(R.id.webView);
        // The start size is read from the WebView settings so the test does not depend on the
        // default; one tap on increase adds 2, for example 16 becomes 18.
        int size = web.getSettings().getDefaultFontSize();
        view.findViewById(R.id.btnChangeFontSize).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.font_setting_container).getVisibility());
        view.findViewById(R.id.txtIncFont).performClick();
        assertEquals(size + 2, web.getSettings().getDefaultFontSize());
        ((SwitchCompat) view.findViewById(R.id.swNightMode)).setChecked(true);
        // Masking with 0xFFFFFF drops the alpha byte to match the six-digit form in the HTML, for
        // example 0xFF123456 becomes #123456.
        String night = String.format("#%06X", 0xFFFFFF & a.getResources().getColor(R.color.nightModeBg));
        // Night mode is kept as a preference and written into the page's HTML as a background
        // color.
        assertTrue(GeneralConstants.getBooleanPreference(a, "nightMode"));
        assertTrue(body(page(a)).contains("background-color:" + night));

        ((ViewPager) a.findViewById(R.id.newsPager)).setCurrentItem(1);
        // Position 1 is item 102; its page must pick up both the night color and the larger font,
        // so neither setting belongs only to the page where it was changed.
        waitUntil(() -> body(page(a)).contains("راهی سفری سه روزه شد"));
        assertTrue(body(page(a)).contains("background-color:" + night));
        assertEquals(size + 2, ((WebView) page(a).getView().findViewById(R.id.webView)).getSettings().getDefaultFontSize());
    }

    @Test
    public void audioPlaysInThePageAndTheVideoButtonOpensThePlayer() {
        String audio = server.url() + "files/podcast.mp3";
        // Registers media info for the podcast URL so ShadowMediaPlayer can prepare it, with a
        // duration of 65000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio)), new ShadowMediaPlayer.MediaInfo(65000, 0));
        SingleNewsActivity a = open(130);
        // mediaPlayer and audioPlayIc are fragment fields read directly from this package; waiting
        // until the icon is enabled means the player is ready.
        waitUntil(() -> page(a).mediaPlayer != null && page(a).audioPlayIc.isEnabled());
        assertEquals(View.VISIBLE, page(a).getView().findViewById(R.id.rlAudioPlayer).getVisibility());
        // 65000 ms is 65 seconds, one minute and five seconds, shown as 1:05 in Persian digits.
        assertEquals("۱:۰۵", text(page(a), R.id.txtAudioDuration));
        page(a).audioPlayIc.performClick();
        assertTrue(page(a).mediaPlayer.isPlaying());
        // The play icon is a text icon, so playing switches its text to the pause name.
        assertEquals("pause", page(a).audioPlayIc.getText().toString());

        // A second activity for item 120, which holds a video; its play overlay starts the player
        // screen instead of playing in the page.
        SingleNewsActivity video = open(120);
        waitUntil(() -> body(page(video)).contains("سخنگوی دولت"));
        View play = page(video).getView().findViewById(R.id.imgPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent player = shadowOf(video).getNextStartedActivity();
        assertEquals(ShowMediaActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("video", player.getStringExtra("type"));
        assertEquals(server.url() + "files/video.mp4", player.getStringExtra("downloadUrl"));
    }

    /** Leaves the screen and comes back to it, as after another app; the page loads its item again. */
    private void reload(SingleNewsActivity a) {
        // The page loads again on resume, so pausing and resuming through controller is enough;
        // waiting for the content container keeps checks off a half-loaded page.
        controller.pause().resume();
        waitUntil(() -> page(a).getView().findViewById(R.id.container).getVisibility() == View.VISIBLE);
    }

    private SingleNewsActivity open(int postId, Integer... ids) {
        // The item id goes in the postID extra; ARG_IDS is sent only when extra ids are given, in
        // the order given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", postId);
        if (ids.length > 0) intent.putIntegerArrayListExtra(SingleNewsActivity.ARG_IDS, new ArrayList<>(Arrays.asList(ids)));
        // setup takes the activity through create, start and resume, and the controller is kept
        // for reload and for the login flow.
        controller = Robolectric.buildActivity(SingleNewsActivity.class, intent).setup();
        return controller.get();
    }

    /** The page the pager shows. */
    private static SingleNewsFragment page(SingleNewsActivity a) {
        int position = ((ViewPager) a.findViewById(R.id.newsPager)).getCurrentItem();
        // Pager pages are registered under the tag android:switcher:<pager id>:<position>, so
        // building the tag from the current item finds the visible page; it is null if that page
        // has not been made.
        return (SingleNewsFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.newsPager + ":" + position);
    }

    /** The HTML the page last gave its WebView. */
    private static String body(SingleNewsFragment page) {
        ShadowWebView.LoadDataWithBaseURL last = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // An empty string when nothing has loaded yet keeps the contains checks inside waitUntil
        // false instead of throwing.
        return last == null ? "" : last.data;
    }

    private static String text(SingleNewsFragment page, int id) {
        // The id must name a TextView or a subclass of it, or the cast fails.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }
}
