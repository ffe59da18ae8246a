/*
 * Exercises the search screen against the test server through its views: a keyword typed and sent
 * with the keyboard's search action, paging as the list scrolls, the empty and error messages, the
 * date and category filters, bookmarking from a result, and a members-only result that asks for
 * log-in first. Tests either follow the launcher into the home and its search button or build
 * SearchNewsActivity directly. The search helper sets the keyword, fires the action and waits for
 * the pull-to-refresh spinner to stop. Titles are read from the adapter's items, so rows not yet
 * laid out count too, while row waits for a laid-out child that shows a text.
 */
package com.velvotia.neo.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.search.viewTypes.ListModeCardNewsItemVT;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import ir.coderz.ghostadapter.GhostAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends ServerTest {
    /**
     * Title of the result used across tests as the reference row for bookmarks and for the date
     * filter.
     */
    private static final String TRAFFIC = "طرح تازه برای کاهش ترافیک شهری";

    @Test
    public void searchButtonFindsItemsHoldingTheWordsPagesOnScrollAndOpensAnItem() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Reaches the home as the launcher would, through StartActivity and the MainActivity it
        // starts.
        MainActivity main = follow(Robolectric.buildActivity(StartActivity.class, launcher).setup().get(), MainActivity.class);
        main.findViewById(R.id.imgSearch_container).performClick();
        // The click's activity start is polled, then followed into the search screen.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        SearchNewsActivity search = follow(main, SearchNewsActivity.class);

        search(search, "تازه");
        // The expected list is the server's order for this keyword.
        assertEquals(List.of(TRAFFIC, "وام تازه برای کسب و کارهای کوچک", "رکورد تازه در دوی صد متر",
                "فیلم تازه در جشنواره بین المللی", "مستند تازه درباره طبیعت شمال", "رمان تازه نویسنده مشهور منتشر شد",
                "گزارش ویژه اعضا درباره انتخابات", "معرفی کتاب های هفته", "اکران فیلم های تازه در عید"), titles(search));
        // The row's texts include the item's category label.
        assertTrue(texts(row(list(search), TRAFFIC)).contains("سیاسی"));

        // 25 items hold "در": pages of 10 follow one another as the list scrolls
        search(search, "در");
        // The search itself loads only the first page of ten.
        assertEquals(10, titles(search).size());
        RecyclerView list = list(search);
        // Each scroll to the last adapter position loads the next page: ten become 20, then the
        // remaining five make 25.
        for (int expected : new int[]{20, 25}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitUntil(() -> titles(search).size() == expected);
        }
        // Index 24 is the last of the 25 results, the end of the third, short page.
        assertEquals("افزایش حقوق کارمندان", titles(search).get(24));

        // Back to the top so the row for the first results is laid out and row can find it.
        list.scrollToPosition(0);
        row(list, "نشست مجلس درباره بودجه سال آینده").findViewById(R.id.clRowContainer).performClick();
        // getNextStartedActivity consumes the intent, so later checks see only newer starts.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("postID", -1));

        // A new keyword from the search button starts again from its first page
        ((EditText) search.findViewById(R.id.etSearch)).setText("تازه");
        // The toolbar's search button replaces the 25 loaded rows with the new keyword's first
        // page, 9 rows as in the first search, not rows added to the old list.
        search.findViewById(R.id.mitSearch).performClick();
        waitUntil(() -> !refreshing(search));
        assertEquals(9, titles(search).size());
    }

    @Test
    public void noResultsServerErrorAndAnEmptyKeyword() {
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        TextView message = search.findViewById(R.id.emptyView);
        // The empty view's first text is kept as the hint shown before any search.
        String hint = message.getText().toString();

        // A keyword of only spaces leaves the hint in place and loads no rows.
        search(search, "   ");
        assertEquals(hint, message.getText().toString());
        assertEquals(0, list(search).getAdapter().getItemCount());

        // A keyword with no match switches the message to the no-result string and shows it.
        search(search, "زرافه");
        assertEquals(search.getString(R.string.no_result_for_search), message.getText().toString());
        assertTrue(message.isShown());

        search(search, "تازه");
        // With results in the list, the message is hidden.
        assertFalse(message.isShown());
        // With the server stopped the next search fails: the message switches to the error string
        // and the earlier results are cleared from the list.
        server.stop();
        search(search, "در");
        assertEquals(search.getString(R.string.an_error_occurred), message.getText().toString());
        assertTrue(message.isShown());
        assertEquals(0, list(search).getAdapter().getItemCount());
    }

    @Test
    public void pickedDateRangeLimitsTheResults() {
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        search(search, "تازه");
        // The unfiltered count, for comparison with the filtered lists below.
        assertEquals(9, titles(search).size());

        // Picking a start date reruns the search, so the spinner is awaited before the titles are
        // read.
        pickDate(search, R.id.viewStartDate, "startdatepicker", 8);
        waitUntil(() -> !refreshing(search));
        // The start date drops an earlier item while TRAFFIC stays.
        assertFalse(titles(search).contains("رمان تازه نویسنده مشهور منتشر شد"));
        assertTrue(titles(search).contains(TRAFFIC));

        // Adding an end date narrows the range from the other side as well.
        pickDate(search, R.id.viewEndDate, "enddatepicker", 10);
        waitUntil(() -> !refreshing(search));
        // Dec 8 to Dec 10 (each at the time of day of the run): the Dec 9 items, none from Dec 7 or from Dec 11 on
        List<String> titles = titles(search);
        assertTrue(titles.containsAll(List.of("رکورد تازه در دوی صد متر", "فیلم تازه در جشنواره بین المللی")));
        for (String out : List.of(TRAFFIC, "وام تازه برای کسب و کارهای کوچک", "رمان تازه نویسنده مشهور منتشر شد")) {
            assertFalse(out, titles.contains(out));
        }
        // Both date fields show the picked dates as text.
        assertFalse(((EditText) search.findViewById(R.id.etStartDate)).getText().toString().isEmpty());
        assertFalse(((EditText) search.findViewById(R.id.etEndDate)).getText().toString().isEmpty());
    }

    @Test
    public void categorySheetListsTheCategoriesAndTheChosenOneFiltersTheResults() {
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        search(search, "تازه");
        // The category sheet opens as a dialog, which ShadowDialog.getLatestDialog returns.
        search.findViewById(R.id.viewSelectCategory).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView categories = sheet.findViewById(R.id.rvCategory);
        // The sheet's categories arrive after it opens, so its last entry is awaited.
        waitUntil(() -> texts(categories).contains("کتاب"));
        // The sheet holds exactly these three entries, in this order.
        assertEquals(List.of("همه", "سینما", "کتاب"), texts(categories));

        // Choosing a category closes the sheet, reruns the search within that category and writes
        // the category's name into etCategory.
        row(categories, "سینما").performClick();
        assertFalse(sheet.isShowing());
        waitUntil(() -> !refreshing(search));
        assertEquals(List.of("فیلم تازه در جشنواره بین المللی", "مستند تازه درباره طبیعت شمال", "اکران فیلم های تازه در عید"), titles(search));
        assertEquals("سینما", ((EditText) search.findViewById(R.id.etCategory)).getText().toString());
    }

    @Test
    public void bookmarkFromResultsAndResultsFollowBookmarkChangesMadeElsewhere() {
        // A member is logged in first, so a bookmark click sends a request instead of asking for
        // log-in.
        login("09121111111");
        ActivityController<SearchNewsActivity> controller = Robolectric.buildActivity(SearchNewsActivity.class).setup();
        SearchNewsActivity search = controller.get();
        search(search, "تازه");
        RecyclerView list = list(search);
        // The bookmark control's text holds an icon name: bookmark_border when the item is not
        // saved, bookmark when it is.
        assertEquals("bookmark_border", bookmarkIcon(list, TRAFFIC));
        row(list, TRAFFIC).findViewById(R.id.tvBookmark).performClick();
        waitUntil(() -> "bookmark".equals(bookmarkIcon(list, TRAFFIC)));

        // the app notes a done bookmark change for other screens
        waitUntil(() -> GeneralConstants.getBooleanPreference(search, "REFRESH"));
        // a new search shows the server's state
        search(search, "تازه");
        // A fresh search returns the saved state from the server.
        assertEquals("bookmark", bookmarkIcon(list, TRAFFIC));

        // removed on the item's own page: the row follows as soon as the results are in front again
        controller.pause().stop();
        Intent intent = new Intent(search, SingleNewsActivity.class).putExtra("postID", 104);
        // The item's own page for TRAFFIC; its title in the window confirms it is the same item.
        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get();
        waitUntil(() -> single.findViewById(R.id.action_bookmark) != null && single.findViewById(R.id.action_bookmark).isShown()
                && texts(single.getWindow().getDecorView()).contains(TRAFFIC));
        single.findViewById(R.id.action_bookmark).performClick();
        // The bookmark progress view going away marks the removal request as done.
        waitUntil(() -> single.findViewById(R.id.progressBookmark).getVisibility() != View.VISIBLE);
        controller.restart().resume();
        // The icon already follows the removal at resume, before any reload ends, and still does
        // once the reload has finished.
        assertEquals("bookmark_border", bookmarkIcon(list, TRAFFIC));
        waitUntil(() -> !refreshing(search));
        assertEquals("bookmark_border", bookmarkIcon(list, TRAFFIC));
    }

    @Test
    public void bookmarkWhenLoggedOutAsksToLogInAndAFailedRequestIsUndone() {
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        search(search, "تازه");
        RecyclerView list = list(search);
        row(list, TRAFFIC).findViewById(R.id.tvBookmark).performClick();
        // A logged-out bookmark click starts OtpActivity for a result and leaves the icon as it
        // was.
        waitUntil(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        Intent otpIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(OtpActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("bookmark_border", bookmarkIcon(list, TRAFFIC));

        // Logs in through the OTP screen built from that intent, then stops the server so the next
        // bookmark request fails.
        login(Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get(), "09123333333");
        server.stop();
        row(list, TRAFFIC).findViewById(R.id.tvBookmark).performClick();
        // TRAFFIC is the first result for this keyword; the item turns bookmarked at once on click
        // and back again when the request fails.
        ListModeCardNewsItemVT item = (ListModeCardNewsItemVT) ((GhostAdapter) list.getAdapter()).getItem(0);
        assertTrue(item.getNewsItem().isBookmarked());
        waitUntil(() -> !item.getNewsItem().isBookmarked());
        assertEquals("bookmark_border", bookmarkIcon(list, TRAFFIC));
    }

    @Test
    public void lockedResultAsksToLogInThenOpensTheItem() {
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        // A keyword whose results include the members-only item.
        search(search, "اعضا");
        row(list(search), "گزارش ویژه اعضا درباره انتخابات").findViewById(R.id.clRowContainer).performClick();
        waitUntil(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        Intent otpIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(OtpActivity.class.getName(), otpIntent.getComponent().getClassName());

        OtpActivity otp = login(Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get(), "09122222222");
        // Delivering the OTP screen's result to the search screen makes it open the item it was
        // asked for.
        shadowOf(search).receiveResult(otpIntent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(123, opened.getIntExtra("postID", -1));
    }

    // ---- helpers

    private static void search(SearchNewsActivity search, String words) {
        EditText field = search.findViewById(R.id.etSearch);
        field.setText(words);
        // IME_ACTION_SEARCH acts like the keyboard's search key on the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !refreshing(search));
    }

    private static boolean refreshing(SearchNewsActivity search) {
        return ((SwipeRefreshLayout) search.findViewById(R.id.srlRoot)).isRefreshing();
    }

    private static RecyclerView list(SearchNewsActivity search) {
        return search.findViewById(R.id.rvNews);
    }

    /** The titles of the result rows, in order. */
    private static List<String> titles(SearchNewsActivity search) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's items, not the views, so rows that were never laid out are included.
        for (Object item : ((GhostAdapter) list(search).getAdapter()).getItems()) {
            out.add(((ListModeCardNewsItemVT) item).getNewsItem().getTitle());
        }
        return out;
    }

    /** The laid-out row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // The list must have no pending layout so its children match the adapter; find scans only
        // attached children.
        waitUntil(() -> !list.isLayoutRequested() && find(list, text) != null);
        return find(list, text);
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static String bookmarkIcon(RecyclerView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.tvBookmark)).getText().toString();
    }

    private static void pickDate(SearchNewsActivity search, int field, String tag, int day) {
        search.findViewById(field).performClick();
        Fragment fragment = search.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> fragment.getChildFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
        ((DatePicker) first(dialog.getWindow().getDecorView(), v -> v instanceof DatePicker)).updateDate(2026, 11, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks so the picked date reaches the search screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
