package com.velvotia.neo.main.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import newsserver.NewsServer;

/** Helpers shared by the home and news-list tests: the app started as the launcher starts it, and its screens. */
abstract class NewsScreenTest extends ServerTest {

    /** Starts the app from the launcher and waits until the home's list shows the latest news. */
    MainActivity launchHome() {
        MainActivity main = launch();
        // Waits for a title from the server data, so callers get a home that already shows
        // content.
        waitUntil(() -> main.findViewById(R.id.news_container) != null && texts(main.findViewById(R.id.news_container)).contains("نشست مجلس درباره بودجه سال آینده"));
        return main;
    }

    MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Starting with the launcher intent goes through StartActivity. From there follow reaches
        // MainActivity.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        return follow(start, MainActivity.class);
    }

    static NewsFragment home(MainActivity main) {
        return (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("newsFragment");
    }

    static ViewPager pages(MainActivity main) {
        return main.findViewById(R.id.news_pager);
    }

    /** The list fragment the paged list shows at the given page. */
    static NewsSimpleListFragment page(MainActivity main, int position) {
        // The home fragment holds a fragment in news_container. That fragment's child manager owns
        // the pager's pages.
        Fragment paged = home(main).getChildFragmentManager().findFragmentById(R.id.news_container);
        return (NewsSimpleListFragment) paged.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.news_pager + ":" + position);
    }

    /** Scrolls the list to its end, row by row, so every row is laid out once; returns the texts of all rows. */
    static List<String> allRows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The count is read on every pass, because scrolling can load the next page. Rows added
        // while scrolling are included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row with no view holder yields "", as a banner does.
            out.add(row == null ? "" : String.join(" | ", texts(row.itemView)));
        }
        return out;
    }

    static void layout(View view) {
        // Re-measures at the current size, exactly, and lays out again. Nothing else does this
        // without frames.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Lets the given time pass on the app's clock. */
    static void idle(long millis) {
        // Runs in 50 ms steps so timers posted along the way run in turn. The time is rounded up
        // to a multiple of 50: 1000 gives 20 steps, 30 gives 1.
        for (long t = 0; t < millis; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Serves a copy of the server's data with the given files (name, content, ...) replaced. */
    void useData(String... files) throws IOException {
        Path source = Paths.get("stubs/newsserver/data");
        Path copy = Files.createTempDirectory("newsdata");
        try (Stream<Path> all = Files.walk(source)) {
            for (Path from : (Iterable<Path>) all::iterator) {
                Path to = copy.resolve(source.relativize(from).toString());
                if (Files.isDirectory(from)) Files.createDirectories(to); else Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Arguments come in pairs: files[i] is a name and files[i+1] its content. An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2) Files.write(copy.resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new NewsServer(copy.toFile());
        // Port 0 takes any free port, so the app's API URL must be pointed at the new one.
        server.start(0);
        UrlUtils.setApiUrl(server.url());
    }

    /**
     * Compares the date strings as text. This matches time order only for a fixed-width,
     * most-significant-first format.
     */
    static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparing((JsonObject n) -> n.getAsJsonObject("date").get("date").getAsString()).reversed();

    static JsonElement data(String file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/newsserver/data", file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The server data's news that pass the filter, in the given order. */
    static List<JsonObject> news(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : data("news.json").getAsJsonArray()) if (filter.test(e.getAsJsonObject())) news.add(e.getAsJsonObject());
        // List.sort is stable, so items that compare equal keep their order in the data.
        news.sort(order);
        return news;
    }

    static Predicate<JsonObject> inCategory(int category) {
        return n -> {
            for (JsonElement c : n.getAsJsonArray("category")) if (c.getAsJsonObject().get("id").getAsInt() == category) return true;
            return false;
        };
    }

    static List<String> titles(List<JsonObject> news) {
        List<String> titles = new ArrayList<>();
        for (JsonObject n : news) titles.add(n.get("title").getAsString());
        return titles;
    }

    static List<Integer> ids(List<JsonObject> news) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject n : news) ids.add(n.get("id").getAsInt());
        return ids;
    }

    /** The titles of the server data's news in the category (-1: all), newest first, as the server lists them. */
    static List<String> titles(int category) {
        return titles(news(category == -1 ? n -> true : inCategory(category), NEWEST_FIRST));
    }

    /** The titles of the paged list's pages: the menu's first two entries, its "custom" entries and its groups' children. */
    static List<String> menuPages() {
        List<String> pages = new ArrayList<>();
        JsonArray items = data("menu.json").getAsJsonObject().getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject entry = items.get(i).getAsJsonObject();
            // The first two entries are pages whatever their type. A group adds its children, not
            // itself.
            if (i < 2 || entry.get("type").getAsString().equals("custom")) pages.add(entry.get("title").getAsString());
            if (entry.get("type").getAsString().equals("group")) {
                for (JsonElement child : entry.getAsJsonArray("children")) pages.add(child.getAsJsonObject().get("title").getAsString());
            }
        }
        return pages;
    }

    /** The first visible view under root whose TextView child shows the text. */
    static View withText(View root, String text) {
        // A hidden view's whole subtree is skipped.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only the whole text matches, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
