/*
 * Robolectric tests for the main activity's pager of category lists, each holding a RecyclerView
 * of cards from the stub NewsServer. Expected results come from the same stub data, filtered and
 * sorted by the base-class helpers. Tests switch pages through the pager or the drawer, wait for
 * adapter counts, and then compare card titles, row types and the intents that cards start. A
 * pull-to-refresh is driven by synthetic touch events plus a direct onRefresh call. A server
 * outage is simulated by stopping the shared server and starting a new one on the same port.
 */
package com.velvotia.neo.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import newsserver.NewsServer;

/** The category pages: one list per menu category, paged on scrolling, refreshed by a pull, in the chosen card mode. */
public class NewsListTest extends NewsScreenTest {
    /**
     * Titles of category 11 in the order titles(11) returns them; LockedNewsTest uses them too as
     * that page's expected content.
     */
    static final List<String> POLITICS = titles(11);

    @Test
    public void swipingToAPageShowsItsCategoryAndTheMostViewedOnThePopularPage() {
        MainActivity main = launchHome();
        ViewPager pages = pages(main);
        // The pager has one page per entry returned by menuPages.
        assertEquals(menuPages().size(), pages.getAdapter().getCount());

        pages.setCurrentItem(menuPages().indexOf("سیاسی"));
        RecyclerView politics = list(main, menuPages().indexOf("سیاسی"));
        waitUntil(() -> politics.getAdapter().getItemCount() == POLITICS.size());
        assertEquals(POLITICS, shown(politics));
        assertTrue(texts(main.findViewById(R.id.toolbar)).contains("سیاسی"));
        // list cards, with the time passed since each was posted
        assertEquals(R.layout.row_news, politics.getAdapter().getItemViewType(0));
        // Rows are compared by their text, whose parts shown splits on " | ". The first card must
        // carry the relative-time text ending in "پیش", and the row text serves as the failure
        // message.
        assertTrue(allRows(politics).get(0), allRows(politics).get(0).contains(" پیش | "));

        // Page 1 is the popular page.
        pages.setCurrentItem(1);
        RecyclerView popular = list(main, 1);
        waitUntil(() -> popular.getAdapter().getItemCount() >= 10);
        // Expected order is most views first, with ties broken by NEWEST_FIRST. Only the first ten
        // are compared, because the page may load more.
        List<String> mostViewed = titles(news(n -> true, Comparator.comparingInt((JsonObject n) -> n.get("view").getAsInt()).reversed().thenComparing(NEWEST_FIRST)));
        assertEquals(mostViewed.subList(0, 10), shown(popular).subList(0, 10));
        assertTrue(texts(main.findViewById(R.id.toolbar)).contains("پربازدیدترین"));
    }

    @Test
    public void drawerEntryOpensItsPage() {
        MainActivity main = launchHome();
        View entry = withText(main.findViewById(R.id.menu_container), "ورزشی");
        while (entry.getId() != R.id.rlRoot) entry = (View) entry.getParent();
        entry.performClick();
        waitUntil(() -> pages(main).getCurrentItem() == menuPages().indexOf("ورزشی"));
        RecyclerView sport = list(main, menuPages().indexOf("ورزشی"));
        waitUntil(() -> sport.getAdapter().getItemCount() == titles(13).size());
        assertEquals(titles(13), shown(sport));
        assertTrue(texts(main.findViewById(R.id.toolbar)).contains("ورزشی"));
    }

    @Test
    public void latestListPagesOnAsItIsScrolledUntilTheServerHasNoMore() {
        MainActivity main = launchHome();
        RecyclerView latest = list(main, 0);
        // Every news item once, newest first, with a banner after each of the first four-card runs.
        List<String> all = new ArrayList<>(titles(-1));
        // Empty strings stand in for banner rows, because shown gives "" for them. Inserting in
        // ascending order keeps each index right: after "" goes in at 4, the former items 4 to 7
        // sit at 5 to 8, so the next "" lands at 9.
        for (int banner : new int[]{4, 9, 14}) all.add(banner, "");
        waitUntil(() -> shown(latest).size() == all.size());
        // After the counts match, one more second of idle time gives any further page load a
        // chance to add rows, which the assertEquals would then catch.
        idle(1000);
        assertEquals(all, shown(latest));
    }

    @Test
    public void pullingTheListReloadsItAndAFailedLoadOffersARetry() throws Exception {
        MainActivity main = launchHome();
        int page = menuPages().indexOf("سیاسی");
        pages(main).setCurrentItem(page);
        RecyclerView politics = list(main, page);
        waitUntil(() -> politics.getAdapter().getItemCount() == POLITICS.size());
        // With no comments yet, the count view is hidden.
        assertEquals(View.GONE, row(politics, 0).findViewById(R.id.tvCommentCount).getVisibility());

        // Another reader comments on the first item; a pull shows the new count.
        comment(ids(news(inCategory(11), NEWEST_FIRST)).get(0), "نظر تازه");
        // The app keeps each answer for 10 s (ClientProvider): that time passes.
        ClientProvider.clearCache();
        pull(page(main, page).getView().findViewById(R.id.srlRoot));
        waitUntil(() -> politics.getAdapter().getItemCount() == POLITICS.size()
                && ((TextView) row(politics, 0).findViewById(R.id.tvCommentCount)).getText().toString().equals("۱"));
        assertEquals(View.VISIBLE, row(politics, 0).findViewById(R.id.tvCommentCount).getVisibility());

        // With the server away the pull fails and offers a retry, which loads the list once it is back.
        int port = new URL(server.url()).getPort();
        server.stop();
        ClientProvider.clearCache();
        pull(page(main, page).getView().findViewById(R.id.srlRoot));
        waitUntil(() -> withText(main.getWindow().getDecorView(), "لطفاً دوباره تلاش کنید") != null);
        // The failed reload leaves the list empty.
        assertEquals(0, politics.getAdapter().getItemCount());
        // The new server reads the same stub data folder, so the retried list matches POLITICS.
        server = new NewsServer(new File("stubs/newsserver/data"));
        server.start(port);
        // Taps the retry button, found by its label.
        withText(main.getWindow().getDecorView(), "تلاش دوباره").performClick();
        waitUntil(() -> politics.getAdapter().getItemCount() == POLITICS.size());
        assertEquals(POLITICS, shown(politics));
    }

    @Test
    public void gridModeAndExactDatesFollowTheSettings() {
        // The preferences are written before launch so that the list finds them when it is built.
        GeneralConstants.putStringPreference(RuntimeEnvironment.getApplication(), "listType", "grid");
        GeneralConstants.putStringPreference(RuntimeEnvironment.getApplication(), "timeType", "showExactTime");
        MainActivity main = launchHome();
        RecyclerView latest = list(main, 0);
        waitUntil(() -> latest.getAdapter().getItemCount() >= 10);
        // Grid mode uses two columns.
        assertEquals(2, ((GridLayoutManager) latest.getLayoutManager()).getSpanCount());
        // Grid cards, no banners between them, each with its date instead of the time passed since.
        List<String> rows = allRows(latest);
        for (int i = 0; i < 10; i++) {
            assertEquals(R.layout.new_row_news_grid_viewcard_2, latest.getAdapter().getItemViewType(i));
            // None of the first ten rows may hold the relative-time word.
            assertFalse(rows.get(i), rows.get(i).contains("پیش"));
        }
        // posted 2026-12-13, that is 22 Azar 1405
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.startsWith("نشست مجلس درباره بودجه سال آینده | ") && row.endsWith(" | ۲۲ آذر")));
    }

    @Test
    public void tappingACardOpensItWithTheIdsOfItsCategoryPage() {
        MainActivity main = launchHome();
        RecyclerView latest = list(main, 0);
        row(latest, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ids(news(n -> true, NEWEST_FIRST)).get(0).intValue(), open.getIntExtra("postID", 0));
        // A card on the latest page sends no IDs list.
        assertNull(open.getIntegerArrayListExtra("IDs"));

        int page = menuPages().indexOf("سیاسی");
        pages(main).setCurrentItem(page);
        RecyclerView politics = list(main, page);
        waitUntil(() -> politics.getAdapter().getItemCount() == POLITICS.size());
        row(politics, 2).performClick();
        open = shadowOf(main).getNextStartedActivity();
        List<Integer> ids = ids(news(inCategory(11), NEWEST_FIRST));
        assertEquals(ids.get(2).intValue(), open.getIntExtra("postID", 0));
        // A card on a category page sends every id of that category in NEWEST_FIRST order, plus
        // its own id as postID.
        assertEquals(ids, open.getIntegerArrayListExtra("IDs"));
    }

    static RecyclerView list(MainActivity main, int position) {
        // The pager creates pages lazily, so the test waits for both the fragment and its view.
        waitUntil(() -> page(main, position) != null && page(main, position).getView() != null);
        return page(main, position).getView().findViewById(R.id.rvNews);
    }

    /** The title of every card, in order ("" for a banner). */
    static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // split takes a regex, so the bar is escaped; part 0 is the title, and a banner row yields
        // "".
        for (String row : allRows(list)) out.add(row.split(" \\| ")[0]);
        return out;
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and a layout pass make the holder exist; a position that is still not laid out
        // makes findViewHolderForAdapterPosition return null.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clRowContainer);
    }

    /**
     * Drags the list down from its top, as a finger pulling to refresh. Robolectric draws no frames, so the
     * spinner's settling animation never ends: its end is where the widget reports the refresh, done here.
     */
    static void pull(SwipeRefreshLayout refresh) throws Exception {
        // All events share the down time t; each move is 16 ms after the last.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The drag starts at y = 5, just inside the top of the widget.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 40 px each, ending at y = 405, give a 400 px drag, long enough to make
            // the widget start refreshing.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 405, 0));
        // isRefreshing being true shows that the drag passed the widget's trigger distance.
        assertTrue(refresh.isRefreshing());
        // mListener is private, so reflection fetches the registered listener to call onRefresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** Posts a comment as a guest reader, straight to the server. */
    void comment(int postId, String text) throws Exception {
        // The post id goes in the query string and the text goes in a form-encoded body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "useraction/v1/comment?post_id=" + postId).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // URLEncoder with UTF-8 percent-encodes the Persian text, and the resulting ASCII form
            // is written as UTF-8 bytes.
            out.write(("content=" + URLEncoder.encode(text, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The request must succeed with HTTP 200, or the test fails before the refresh.
        assertEquals(200, c.getResponseCode());
    }
}
