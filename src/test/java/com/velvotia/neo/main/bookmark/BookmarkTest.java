/*
 * Tests bookmarking from news cards on home, from the reading screen and its related rows, and
 * from the bookmarks list, with and without an account, and when the server refuses the token.
 * Cards are found by title: find walks the view tree for TextViews with that exact text,
 * onCurrentPages drops those on pager pages scrolled out of view, and row climbs to the first
 * ancestor that holds a tvBookmark icon. Robolectric keeps a record of started activities, so the
 * helpers drain it with forgetStarted and read login prompts with loginPrompt. Server state is set
 * directly through post and loginElsewhere; loginElsewhere gives the member a new token, so the
 * device's old one fails.
 */
package com.velvotia.neo.main.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BookmarkTest extends ServerTest {
    /**
     * Headlines from the stub data, used to find cards on screen; LOCKED is the card whose tap
     * waits for a login in the last test.
     */
    private static final String BUDGET = "نشست مجلس درباره بودجه سال آینده";
    private static final String TRIP = "سفر وزیر خارجه به پایتخت های همسایه";
    private static final String LOCKED = "تحلیل ویژه بازار سرمایه برای مشترکان";
    private static final String PHONE = "09121112233";

    @Test
    public void cardIconBookmarksAndTheListAndHomeFollowARemoval() {
        login(PHONE);
        ActivityController<MainActivity> main = launchMain();
        icon(main.get(), BUDGET).performClick();
        // The icon is a text glyph: c_bookmark when the post is saved and c_bookmark_border when
        // it is not.
        waitUntil(() -> main.get().getString(R.string.c_bookmark).equals(icon(main.get(), BUDGET).getText().toString()));

        // Home is paused before the list opens and resumed at the end, which checks that home
        // shows the removal made elsewhere once it is back.
        main.pause();
        BookmarkedActivity list = openBookmarksFromDrawer(main.get());
        waitUntil(() -> icon(list, BUDGET) != null);
        assertEquals(list.getString(R.string.c_bookmark), icon(list, BUDGET).getText().toString());

        icon(list, BUDGET).performClick();
        // Removing from the list drops the row at once; a newly opened list then checks that the
        // server holds no bookmark either.
        waitUntil(() -> icon(list, BUDGET) == null && rows(list) == 0);
        BookmarkedActivity again = openList();
        waitUntil(() -> !((SwipeRefreshLayout) again.findViewById(R.id.srlRoot)).isRefreshing());
        assertEquals(0, rows(again));

        main.resume();
        waitUntil(() -> main.get().getString(R.string.c_bookmark_border).equals(icon(main.get(), BUDGET).getText().toString()));
    }

    @Test
    public void refusedBookmarkFlipsTheIconBack() throws IOException {
        login(PHONE);
        ActivityController<MainActivity> main = launchMain();
        // The device's token is now stale, so the bookmark request fails with the connection-error
        // toast and the icon flips back to unsaved.
        loginElsewhere(PHONE);
        icon(main.get(), BUDGET).performClick();
        waitUntil(() -> main.get().getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> main.get().getString(R.string.c_bookmark_border).equals(icon(main.get(), BUDGET).getText().toString()));
    }

    @Test
    public void withoutAccountCardAndDrawerAskToLogInThenOpenTheList() {
        MainActivity main = launchMain().get();
        icon(main, BUDGET).performClick();
        loginPrompt(main);
        // Without an account the tap only prompts login, and the icon stays unsaved.
        assertEquals(main.getString(R.string.c_bookmark_border), icon(main, BUDGET).getText().toString());

        main.findViewById(R.id.imgBookmarkedNews_container).performClick();
        ShadowActivity.IntentForResult prompt = loginPrompt(main);
        // The drawer entry must not open the list before login.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // After login, the action that waited for it goes on and opens the list, which is empty
        // for this new account.
        logInThrough(main, prompt);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        BookmarkedActivity list = follow(main, BookmarkedActivity.class);
        waitUntil(() -> !((SwipeRefreshLayout) list.findViewById(R.id.srlRoot)).isRefreshing());
        assertEquals(0, rows(list));
        assertTrue(texts(list.findViewById(R.id.rlBookmarkRoot)).contains(list.getString(R.string.no_item_to_show)));
    }

    @Test
    public void readingScreenAndRelatedRowBookmark() {
        login(PHONE);
        SingleNewsActivity single = openArticle(101);
        ImageView toolbarIcon = single.findViewById(R.id.action_bookmark);
        toolbarIcon.performClick();
        // The toolbar icon switches to the filled drawable as soon as it is tapped.
        assertEquals(R.drawable.ic_bookmark_white_24dp, shadowOf(toolbarIcon.getDrawable()).getCreatedFromResId());
        icon(single, TRIP).performClick();
        waitUntil(() -> single.getString(R.string.c_bookmark).equals(icon(single, TRIP).getText().toString()));

        BookmarkedActivity list = openList();
        waitUntil(() -> icon(list, BUDGET) != null && icon(list, TRIP) != null);
    }

    @Test
    public void readingScreenWithoutAccountBookmarksOnceLoggedIn() {
        SingleNewsActivity single = openArticle(101);
        single.findViewById(R.id.action_bookmark).performClick();
        logInThrough(single, loginPrompt(single));

        BookmarkedActivity list = openList();
        waitUntil(() -> icon(list, BUDGET) != null);
    }

    @Test
    public void bookmarkedListPagesOnAndOpensAnItem() throws IOException {
        login(PHONE);
        String token = GeneralConstants.getToken(RuntimeEnvironment.getApplication());
        // Bookmarks posts 101 to 112 directly on the server: 12 rows in the list, and the reading
        // screen gets all 12 ids.
        for (int id = 101; id <= 112; id++) post("useraction/v1/bookmark?post_id=" + id + "&auth_code=" + token);
        BookmarkedActivity list = openList();
        waitUntil(() -> rows(list) == 12);

        card(list, TRIP).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), open.getComponent().getClassName());
        // The TRIP card is post 102 in the stub data.
        assertEquals(102, open.getIntExtra("postID", -1));
        assertEquals(12, open.getIntegerArrayListExtra("IDs").size());
    }

    @Test
    public void bookmarkedListLoadErrorOffersRetry() throws IOException {
        login(PHONE);
        loginElsewhere(PHONE);
        BookmarkedActivity list = openList();
        // Loading the list with a stale token shows the retry text and no rows.
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains(list.getString(R.string.please_try_again)));
        assertEquals(0, rows(list));
    }

    @Test
    public void loginFromTheListRunsTheWaitingAction() throws IOException {
        login(PHONE);
        String token = GeneralConstants.getToken(RuntimeEnvironment.getApplication());
        post("useraction/v1/bookmark?post_id=122&auth_code=" + token);
        BookmarkedActivity list = openList();
        waitUntil(() -> card(list, LOCKED) != null);
        // The list's own status check on resume has answered (logged in, no subscription) before
        // the member logs in on another device, so this device's sign-in is no longer valid.
        waitUntil(() -> UserStatusUtils.getUserStatus() == 2);
        loginElsewhere(PHONE);

        card(list, LOCKED).performClick();
        // Tapping the locked card prompts login, and after it the waiting action opens post 122.
        logInThrough(list, loginPrompt(list));
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(SingleNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(122, open.getIntExtra("postID", -1));
    }

    private ActivityController<MainActivity> launchMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The BUDGET card appears once the feed has loaded; forgetStarted then clears whatever the
        // launch started.
        waitUntil(() -> icon(main.get(), BUDGET) != null);
        forgetStarted(main.get());
        return main;
    }

    private SingleNewsActivity openArticle(int id) {
        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, new Intent().putExtra("postID", id)).setup().get();
        // The reading screen for post 101 shows TRIP among its related rows, so its appearance
        // means the page has loaded.
        waitUntil(() -> icon(single, TRIP) != null);
        forgetStarted(single);
        return single;
    }

    /** The list as the profile screen opens it. */
    private static BookmarkedActivity openList() {
        BookmarkedActivity list = Robolectric.buildActivity(BookmarkedActivity.class).setup().get();
        forgetStarted(list);
        return list;
    }

    private static BookmarkedActivity openBookmarksFromDrawer(MainActivity main) {
        main.findViewById(R.id.imgBookmarkedNews_container).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main, BookmarkedActivity.class);
    }

    /** Drops the record of the activities started so far (the record is kept for the whole app). */
    private static void forgetStarted(Activity screen) {
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        while (shadowOf(screen).getNextStartedActivityForResult() != null) ;
    }

    /** The login screen the given screen started for a result instead of going on. */
    private static ShadowActivity.IntentForResult loginPrompt(Activity screen) {
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // A for-result start is also recorded in the plain started list, so that matching entry is
        // dropped as well.
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(OtpActivity.class.getName(), prompt.intent.getComponent().getClassName());
        return prompt;
    }

    /** Logs in on the prompted login screen and hands its result back, as Android would. */
    private void logInThrough(Activity screen, ShadowActivity.IntentForResult prompt) {
        // Logs PHONE in on the prompted OtpActivity and keeps the activity, whose result is handed
        // back below.
        OtpActivity otp = login(Robolectric.buildActivity(OtpActivity.class, prompt.intent).setup().get(), PHONE);
        // Clearing the record first means that anything the screen starts after the result is the
        // only entry, as the callers' peeks expect.
        forgetStarted(screen);
        // The login's result code and intent reach the waiting screen under the request code it
        // used for the prompt.
        shadowOf(screen).callOnActivityResult(prompt.requestCode, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    /** Another device logs in to the same account: the server gives the member a new token. */
    private void loginElsewhere(String phone) throws IOException {
        post("useraction/v1/member/register?mobile=" + phone);
        // lastCode is the verification code the server issued for this phone on the register call
        // just before.
        post("useraction/v1/member/verify?mobile=" + phone + "&code=" + server.lastCode(phone));
    }

    private void post(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        // Every setup request must get 200; the stream is closed unread so the connection is
        // released.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static int rows(BookmarkedActivity list) {
        RecyclerView rv = list.findViewById(R.id.rvNews);
        // Counts items through the adapter, so it includes rows not laid out on screen.
        return rv.getAdapter().getItemCount();
    }

    /** The bookmark icon of the on-screen card with this title, or null. */
    private static TextView icon(Activity screen, String title) {
        View row = row(screen, title, false);
        return row == null ? null : row.findViewById(R.id.tvBookmark);
    }

    /** The part of the on-screen card with this title that takes a tap, or null. */
    private static View card(Activity screen, String title) {
        return row(screen, title, true);
    }

    private static View row(Activity screen, String title, boolean tappable) {
        List<TextView> titles = new ArrayList<>();
        find(screen.getWindow().getDecorView(), title, titles);
        for (TextView t : titles) {
            if (!onCurrentPages(t)) continue;
            // Climbs from the title toward the root; the first ancestor that contains a tvBookmark
            // is the card, and for a tappable row it must also have a click listener.
            for (View v = t; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.findViewById(R.id.tvBookmark) != null && (!tappable || v.hasOnClickListeners())) return v;
            }
        }
        return null;
    }

    /** False for a view on a page that a pager has scrolled away. */
    private static boolean onCurrentPages(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            // A pager page's left edge equals the pager's scroll offset only for the page in view;
            // for example, with 1080-pixel pages scrolled to 1080, the page at left 0 is dropped.
            if (v.getParent() instanceof ViewPager && v.getLeft() != ((ViewPager) v.getParent()).getScrollX()) return false;
        }
        return true;
    }

    private static void find(View view, String text, List<TextView> out) {
        // A depth-first search that matches the whole text exactly and collects every match in
        // tree order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, out);
        }
    }
}
