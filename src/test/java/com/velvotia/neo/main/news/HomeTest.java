/*
 * Robolectric tests that open the main activity on its home page and check the home sections
 * against the stub news server's data: the featured slider, the breaking-news ticker, the selfie
 * list, the newspaper icon, the podcast player and the banners mixed into the latest list. Each
 * test starts with launchHome and polls the UI with waitUntil until the asynchronously loaded data
 * appears. It then clicks views and reads the next started intent from the activity's shadow. The
 * static helper banner is also used by LockedNewsTest to reach a banner row by its position.
 */
package com.velvotia.neo.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.velvotia.legacy.view.widget.FixedSpeedScroller;
import com.velvotia.neo.R;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The home page (NewsFragment, category -1): featured slider, breaking news, podcast, selfies, newspaper, banners. */
public class HomeTest extends NewsScreenTest {

    @Test
    public void featuredSliderAdvancesByItselfAndOpensTheTappedSlide() throws Exception {
        MainActivity main = launchHome();
        // Featured items are the server news with is_feature true, in NEWEST_FIRST order; the
        // slider is expected to hold them in that same order, so index last is the final item of
        // that list.
        List<JsonObject> featured = news(n -> n.has("is_feature") && n.get("is_feature").getAsBoolean(), NEWEST_FIRST);
        int last = featured.size() - 1;
        ViewPager slider = main.findViewById(R.id.pagerSlider);
        // The test waits for the last slide's title as well as the adapter count, because slide
        // searches only the pager's attached child views and returns null until they exist.
        waitUntil(() -> slider.getAdapter().getCount() == featured.size() && slide(slider, titles(featured).get(last)) != null);
        // The indicator holds one dot per featured item.
        assertEquals(featured.size(), ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
        // The slider starts on its last slide and moves back by itself, at the fixed slide speed.
        assertEquals(last, slider.getCurrentItem());
        // mScroller is a private ViewPager field, so reflection is used to check that the slider
        // installed its FixedSpeedScroller.
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        assertTrue(scroller.get(slider) instanceof FixedSpeedScroller);
        // The automatic step goes from last to last - 1, so the slider moves backwards through the
        // list.
        waitUntil(() -> slider.getCurrentItem() == last - 1);

        slide(slider, titles(featured).get(last - 1)).findViewById(R.id.foreground).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), open.getComponent().getClassName());
        // The opened article receives the tapped item's id as postID and all featured ids, in
        // slider order, as IDs. For example, with three featured items the slider starts on index
        // 2 and steps to 1, so the tap opens the id at index 1.
        assertEquals(ids(featured).get(last - 1).intValue(), open.getIntExtra("postID", 0));
        assertEquals(ids(featured), open.getIntegerArrayListExtra("IDs"));
    }

    @Test
    public void homeSectionsShowTheServersBreakingNewsSelfiesAndNewspaper() {
        MainActivity main = launchHome();
        ViewPager ticker = main.findViewById(R.id.vpAlertNews);
        // The ticker's adapter is null until the home data arrives, so it is checked before
        // getCount; the stub data holds two breaking items.
        waitUntil(() -> ticker.getAdapter() != null && ticker.getAdapter().getCount() == 2);
        assertTrue(texts(ticker).containsAll(Arrays.asList("تیم ملی فوتبال به مرحله بعد صعود کرد", "نرخ تورم ماهانه کاهش یافت")));
        // The ticker moves on by itself and wraps back to the first item.
        waitUntil(() -> ticker.getCurrentItem() == 1);
        // With two items the step after index 1 must return to 0, which shows that the ticker
        // wraps rather than stops.
        waitUntil(() -> ticker.getCurrentItem() == 0);

        RecyclerView selfies = main.findViewById(R.id.rvVideoSelfies);
        assertEquals(2, selfies.getAdapter().getItemCount());
        selfies.findViewHolderForAdapterPosition(1).itemView.performClick();
        // In the stub data, position 1 of the selfie list is post 133.
        assertEquals(133, shadowOf(main).getNextStartedActivity().getIntExtra("postID", 0));

        // The newspaper icon opens the last newspaper of the list.
        View newspaper = main.findViewById(R.id.ivFirstPage);
        assertEquals(View.VISIBLE, newspaper.getVisibility());
        newspaper.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), open.getComponent().getClassName());
        // In the stub home data, 127 is the id of the newspaper listed last.
        assertEquals(127, open.getIntExtra("postID", 0));
    }

    @Test
    public void podcastCardPlaysTheLastPodcastsAudio() {
        // Registers a 90 000 ms duration for the podcast URL with ShadowMediaPlayer before launch;
        // without media info for that data source, the shadow player cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/podcast.mp3"),
                new ShadowMediaPlayer.MediaInfo(90_000, 0));
        MainActivity main = launchHome();
        waitUntil(() -> main.findViewById(R.id.lPodcast).getVisibility() == View.VISIBLE);
        assertEquals("پادکست: پادکست", ((TextView) main.findViewById(R.id.podcast_title)).getText().toString());
        TextView status = main.findViewById(R.id.podCastStatus);
        TextView timer = main.findViewById(R.id.player_time);
        View player = main.findViewById(R.id.podCast_player_layout);
        // The player layout stays hidden until listen is tapped.
        assertEquals(View.GONE, player.getVisibility());

        main.findViewById(R.id.pod_cast_listen).performClick();
        assertEquals("در حال پخش", status.getText().toString());
        assertEquals(View.VISIBLE, player.getVisibility());
        // The remaining time counts down while the audio plays, and stops while it is paused.
        waitUntil(() -> timer.getText().toString().equals("۱:۲۸"));
        main.findViewById(R.id.play_pause).performClick();
        String paused = timer.getText().toString();
        // A running timer would change during three seconds of idle time, so unchanged text shows
        // that the pause stopped it.
        idle(3000);
        assertEquals(paused, timer.getText().toString());
        main.findViewById(R.id.play_pause).performClick();
        // After a second tap on play_pause the timer must move again.
        waitUntil(() -> !timer.getText().toString().equals(paused));

        main.findViewById(R.id.player_close).performClick();
        assertEquals(View.GONE, player.getVisibility());
        // Closing the player hides it and puts the card's status text back.
        assertEquals("بشنوید", status.getText().toString());
    }

    @Test
    public void bannersBetweenLatestCardsOpenWhatTheyName() {
        addBrowser();
        MainActivity main = launchHome();
        // Page 0 of the main pager is the latest list.
        RecyclerView latest = page(main, 0).getView().findViewById(R.id.rvNews);
        // More than 20 rows guarantees that every position checked below, up to 14, is in the
        // adapter.
        waitUntil(() -> latest.getAdapter().getItemCount() > 20);
        // A banner follows every four cards.
        for (int i = 0; i < 15; i++) {
            // The test expects i % 5 == 4 to be a banner: each run of four cards is followed by
            // one banner, at positions 4, 9 and 14.
            assertEquals("row " + i, i % 5 == 4, latest.getAdapter().getItemViewType(i) == R.layout.row_banners);
        }
        // The poll banner opens its poll.
        banner(latest, 9).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(125, open.getIntExtra("postID", 0));
        // The ad banner opens its link.
        banner(latest, 14).performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://shop.example/offer", open.getDataString());
    }

    @Test
    public void withNoFeaturedNewsAndAnEmptyHomeTheSliderStaysClosedAndTheSectionsHidden() throws Exception {
        // Rewrites the stub news so that no item is featured, and serves a home answer whose lists
        // are all empty. The replace matches only the exact text "is_feature":true with no spaces.
        useData("news.json", data("news.json").toString().replace("\"is_feature\":true", "\"is_feature\":false"),
                "home.json", "{\"newspapers\":[],\"breakings\":[],\"podcasts\":[],\"selfies\":[],\"banners\":[]}");
        MainActivity main = launchHome();
        idle(1000);
        AppBarLayout header = main.findViewById(R.id.app_bar);
        // With no slides, the app bar is fully collapsed: a positive scroll range shows there is
        // something to collapse, and its top sits a whole range up, for example top -300 for a
        // range of 300.
        assertTrue(header.getTotalScrollRange() > 0);
        assertEquals(-header.getTotalScrollRange(), header.getTop());
        // Every home section, including the newspaper icon, must be GONE.
        for (int section : new int[]{R.id.lAlertNews, R.id.lPodcast, R.id.lSelfie, R.id.ivFirstPage}) {
            assertEquals(View.GONE, main.findViewById(section).getVisibility());
        }
    }

    /** The slide showing the title, or null. */
    static View slide(ViewPager slider, String title) {
        // Only slides the ViewPager currently keeps as children are searched; a slide outside that
        // set is not found and null is returned.
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (texts(slider.getChildAt(i)).contains(title)) return slider.getChildAt(i);
        }
        return null;
    }

    /** The banner row at the position, scrolled into view. */
    static View banner(RecyclerView list, int position) {
        // allRows runs first and its list is discarded. The list is then scrolled and laid out,
        // because findViewHolderForAdapterPosition returns null for a position that is not laid
        // out, and assertNotNull turns that into a test failure.
        allRows(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        // The click target returned is the shimmer view inside the banner row.
        return row.itemView.findViewById(R.id.shimmer);
    }
}
