/*
 * Robolectric tests that launch the app through its start screen and drive the side-menu fragment,
 * whose rows are loaded from the stub server. They check that a group row expands to show its
 * child category, that menu selection and the news pager follow each other in both directions, and
 * how the share row behaves with the server down and then up. Rows are found by their title
 * through the titles list, so item, holder and click each act on the first row with a given title.
 * holder scrolls the RecyclerView until that row is bound, and click taps the row's root view.
 */
package com.velvotia.neo.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;
import com.velvotia.neo.main.about.AboutActivity;
import com.velvotia.neo.main.menu.viewTypes.MenuItemVT;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

public class MenuTest extends ServerTest {

    @Test
    public void drawerShowsTheServerMenuAGroupExpandsAndACategorySwitchesTheNewsPage() {
        MainActivity main = launch();
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentByTag("menuFragment");
        List<String> titles = titles(menu);
        // The row with an empty title is the one that shows the separator, as the holder check
        // below confirms.
        assertTrue(titles.containsAll(List.of("آخرین اخبار", "پربازدیدترین", "سیاسی", "فرهنگ و هنر", "", "درباره ما", "نظرسنجی",
                main.getString(R.string.bookmarked_news), main.getString(R.string.profile_title),
                main.getString(R.string.share_application), main.getString(R.string.title_activity_about))));
        // The child category is not listed until its group row has been clicked open.
        assertFalse(titles.contains("سینما"));
        assertEquals(View.VISIBLE, holder(menu, "").itemView.findViewById(R.id.separator).getVisibility());
        assertTrue(item(menu, "آخرین اخبار").isSelected());

        click(menu, "فرهنگ و هنر");
        // After the group opens, its child is inserted directly below it.
        assertEquals(titles(menu).indexOf("فرهنگ و هنر") + 1, titles(menu).indexOf("سینما"));

        ViewPager pages = main.findViewById(R.id.news_pager);
        click(menu, "ورزشی");
        // Choosing a category moves the news pager to that category's page, here page 4, and moves
        // the selection from the default row to the clicked one.
        assertEquals(4, pages.getCurrentItem());
        assertTrue(item(menu, "ورزشی").isSelected() && !item(menu, "آخرین اخبار").isSelected());
        waitUntil(() -> texts(pages).contains("پیروزی تیم ملی فوتبال در دیدار دوستانه"));

        click(menu, "سینما");
        assertEquals(5, pages.getCurrentItem());

        // In the other direction, paging to page 2 must select the matching category row and clear
        // the previous selection.
        pages.setCurrentItem(2);
        waitUntil(() -> item(menu, "سیاسی").isSelected());
        assertFalse(item(menu, "سینما").isSelected());
    }

    @Test
    public void shareRowSharesTheServersAppLinkOrTellsOfAnErrorAndAboutRowOpensAbout() throws Exception {
        MainActivity main = launch();
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentByTag("menuFragment");
        // The port is taken from the server address (everything up to the last colon is dropped,
        // along with the trailing slash), so the restarted server listens at the address the app
        // already uses.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        click(menu, main.getString(R.string.share_application));
        // While the server is down, the share row shows a connection error, hides the progress
        // overlay and starts no activity.
        waitUntil(() -> main.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.progress_container).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The restarted server replaces the field, so server.url() in later checks refers to it.
        server = new NewsServer(new File("stubs/newsserver/data"));
        server.start(port);
        click(menu, main.getString(R.string.share_application));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the presence of the server's app download link in the share text is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(server.url() + "files/app.apk"));

        click(menu, main.getString(R.string.title_activity_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // follow turns the start screen's launch into the MainActivity that it opens.
        MainActivity main = follow(Robolectric.buildActivity(StartActivity.class, launcher).setup().get(), MainActivity.class);
        waitUntil(() -> {
            MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentByTag("menuFragment");
            // The menu counts as ready once the fragment is attached, its adapter is set and a
            // category from the server has arrived, and the news pager exists.
            return menu != null && menu.adapter != null && titles(menu).contains("سیاسی") && main.findViewById(R.id.news_pager) != null;
        });
        return main;
    }

    private static List<String> titles(MenuFragment menu) {
        List<String> out = new ArrayList<>();
        // Each row is cast to MenuItemVT, so the helpers rely on every adapter item being of that
        // type.
        for (int i = 0; i < menu.adapter.getItemCount(); i++) out.add(((MenuItemVT) menu.adapter.getItem(i)).getMenuItem().getTitle());
        return out;
    }

    private static MenuItemVT item(MenuFragment menu, String title) {
        return (MenuItemVT) menu.adapter.getItem(titles(menu).indexOf(title));
    }

    /** The row's holder, scrolled into view as a user would. */
    private static RecyclerView.ViewHolder holder(MenuFragment menu, String title) {
        int position = titles(menu).indexOf(title);
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the row is
        // scrolled into view and polled until its holder exists.
        menu.rvMenu.scrollToPosition(position);
        waitUntil(() -> menu.rvMenu.findViewHolderForAdapterPosition(position) != null);
        return menu.rvMenu.findViewHolderForAdapterPosition(position);
    }

    private static void click(MenuFragment menu, String title) {
        holder(menu, title).itemView.findViewById(R.id.rlRoot).performClick();
        waitUntil(() -> true);
    }
}
