package com.velvotia.neo.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvotia.neo.R;
import com.velvotia.neo.db.AppDbHelper;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The offline cache: the latest list's first page is stored, and shown and opened with no connection. */
public class OfflineNewsTest extends NewsScreenTest {

    @Test
    public void storedFirstPageIsShownAndOpensWithoutAConnection() throws Exception {
        launchHome();
        // What the list held while it had fewer than 20 rows: its first page, and the rows of the
        // second that were not inserted while the first was still replacing the old store (each row
        // is inserted on its own, in no fixed order). The store is read once it stops changing.
        waitUntil(() -> storedTitles().containsAll(titles(-1).subList(0, 10)));
        List<String> before;
        do {
            // Reads the store twice, one second of app time plus 300 ms of real time apart, until
            // both reads agree. The real sleep lets writes made off the main looper land.
            before = storedTitles();
            idle(1000);
            Thread.sleep(300);
        } while (!before.equals(storedTitles()));
        List<String> firstPages = storedTitles();
        // The first 10 must match exactly. The rest must be some of the 11th to 20th titles.
        assertEquals(titles(-1).subList(0, 10), firstPages.subList(0, 10));
        assertTrue(titles(-1).subList(10, 20).containsAll(firstPages.subList(10, firstPages.size())));

        // The server is stopped so nothing can come from the network. offline only changes the
        // connectivity the app sees.
        server.stop();
        offline();
        MainActivity main = launch();
        waitUntil(() -> main.findViewById(R.id.rvNews) != null && shownNews(main.findViewById(R.id.rvNews)).size() == firstPages.size());
        idle(1000);
        assertEquals(firstPages, shownNews(main.findViewById(R.id.rvNews)));
        // One list, no drawer, no home sections.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawer.getDrawerLockMode(Gravity.LEFT));
        assertNull(main.findViewById(R.id.news_pager));
        for (int section : new int[]{R.id.lAlertNews, R.id.lPodcast, R.id.lSelfie, R.id.ivFirstPage}) {
            assertEquals(View.GONE, main.findViewById(section).getVisibility());
        }

        // A stored item opens, read from the store.
        RecyclerView list = main.findViewById(R.id.rvNews);
        NewsListTest.row(list, 1).performClick();
        // peek leaves the intent queued for the next line.
        Intent open = shadowOf(main).peekNextStartedActivity();
        // The intent's postID must belong to the stored item shown in row 1.
        assertEquals(firstPages.get(1), stored().stream().filter(n -> n.getId() == open.getIntExtra("postID", 0)).findFirst().get().getTitle());
        SingleNewsActivity article = follow(main, SingleNewsActivity.class);
        waitUntil(() -> texts(article.getWindow().getDecorView()).contains(firstPages.get(1)));
    }

    @Test
    public void withNothingStoredTheListSaysItIsOffline() throws Exception {
        // A server with no news: the first page comes back empty and the stored page is cleared.
        useData("news.json", "[]", "home.json", "{\"newspapers\":[],\"breakings\":[],\"podcasts\":[],\"selfies\":[],\"banners\":[]}");
        MainActivity online = launch();
        waitUntil(() -> online.findViewById(R.id.rvNews) != null && !((SwipeRefreshLayout) online.findViewById(R.id.srlRoot)).isRefreshing());
        // An empty first page clears the stored page.
        waitUntil(() -> stored().isEmpty());

        offline();
        MainActivity main = launch();
        // String.valueOf turns a missing toast into "null", so polling before any toast just fails
        // the check.
        waitUntil(() -> "شما آفلاین هستید".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        RecyclerView list = main.findViewById(R.id.rvNews);
        assertEquals(0, list.getAdapter().getItemCount());
        // A pull while offline loads nothing.
        NewsListTest.pull(main.findViewById(R.id.srlRoot));
        // Offline, the pull ends the refresh at once.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.srlRoot)).isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Turns the device's connection off. */
    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, type, subtype, availability and state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** The news in the app's offline store. */
    static List<News> stored() {
        // Blocks for the store's first emission.
        return AppDbHelper.getInstance(RuntimeEnvironment.getApplication()).getAllNews().toBlocking().first();
    }

    /** The stored titles, newest first. */
    static List<String> storedTitles() {
        List<News> news = new ArrayList<>(stored());
        // Reverse of News's natural order.
        news.sort(Collections.reverseOrder());
        List<String> out = new ArrayList<>();
        for (News n : news) out.add(n.getTitle());
        return out;
    }

    static List<String> shownNews(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (String title : NewsListTest.shown(list)) if (!title.isEmpty()) out.add(title);
        return out;
    }
}
