/*
 * Checks that choices made on the settings screen are stored and followed by other screens. Night
 * mode and a large font are read back from the article screen's WebView and window; the grid list
 * type and the exact time format are read back from the home's news list, also after the
 * Application's onCreate runs again. A third test makes the grid choice while the home is stopped
 * and checks the list on its return. Each test builds its screens with Robolectric and reads
 * results from views and stored preferences.
 */
package com.velvotia.neo.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends ServerTest {

    @Test
    public void nightModeAndFontSizeAreStoredAndTheReadingScreenFollowsThem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.swNightMode).performClick();
        // Turning night mode on finishes the settings screen and starts it again; follow takes the
        // new instance, whose switch shows the stored choice.
        assertTrue(settings.isFinishing());
        SettingsActivity dark = follow(settings, SettingsActivity.class);
        assertTrue(((CompoundButton) dark.findViewById(R.id.swNightMode)).isChecked());

        CompoundButton large = dark.findViewById(R.id.btnLarge);
        large.performClick();
        // The chosen size button turns checked and disabled, so it cannot be picked again.
        assertTrue(large.isChecked() && !large.isEnabled());
        // Expected stored size: the base font size plus ten steps of TextUtil.rate.
        float size = TextUtil.getBiasFontSize() + 10 * TextUtil.rate;
        assertEquals(size, GeneralConstants.getFontSize(dark), 0.01);

        Intent read = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", 101);
        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, read).setup().get();
        // The WebView appears and loads its HTML only after setup, so both are polled.
        waitUntil(() -> webView(single.getWindow().getDecorView()) != null
                && shadowOf(webView(single.getWindow().getDecorView())).getLastLoadDataWithBaseURL() != null);
        WebView body = webView(single.getWindow().getDecorView());
        // The WebView's default font size is the stored size cut to an int.
        assertEquals((int) size, body.getSettings().getDefaultFontSize());
        int night = single.getResources().getColor(R.color.nightModeBg);
        assertEquals(night, ((ColorDrawable) single.getWindow().getDecorView().getBackground()).getColor());
        // The HTML must hold the night background as #RRGGBB: masking with 0xFFFFFF drops the
        // alpha byte and %06X pads to six uppercase hex digits.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(String.format("#%06X", 0xFFFFFF & night)));
    }

    @Test
    public void listTypeAndTimeFormatAreStoredAndTheNewsListFollowsThem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnGrid).performClick();
        settings.findViewById(R.id.rlTime).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.showExactTime).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(settings.getString(R.string.showExactTime), ((TextView) settings.findViewById(R.id.txtShowTimeStyle)).getText().toString());
        // onCreate runs again on the same Application; setApiUrl follows it so requests still go
        // to the test server.
        settings.getApplication().onCreate(); // a new start of the Application keeps both choices
        UrlUtils.setApiUrl(server.url());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = follow(Robolectric.buildActivity(StartActivity.class, launcher).setup().get(), MainActivity.class);
        String title = "نشست مجلس درباره بودجه سال آینده";
        waitUntil(() -> list(main.findViewById(R.id.content_container), title) != null);
        RecyclerView list = list(main.findViewById(R.id.content_container), title);
        // The grid choice gives the home's list two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Builds the expected exact-time text for a fixed timestamp; the next line checks that it
        // differs from the passed-time form, so finding it in the list proves which style is in
        // use.
        String exact = AppUtils.getRelativeTime("2026-12-13 23:00:00", true, "showExactTime");
        assertFalse(exact.equals(AppUtils.getRelativeTime("2026-12-13 23:00:00", true, "showPassedTime")));
        assertTrue(texts(list).contains(exact));
    }

    @Test
    public void listTypeChosenWhileHomeIsOpenShowsOnReturn() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // MainActivity is built from the intent StartActivity started, and its controller is kept
        // so the home can be stopped and brought back.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        String title = "نشست مجلس درباره بودجه سال آینده";
        waitUntil(() -> list(home.get().findViewById(R.id.content_container), title) != null);
        home.pause().stop();
        // The grid choice is made on a separate settings screen while the home is stopped.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.btnGrid).performClick();
        home.restart().resume();
        // On return the home shows its list again, and that list must now be a grid.
        waitUntil(() -> list(home.get().findViewById(R.id.content_container), title) != null);
        RecyclerView list = list(home.get().findViewById(R.id.content_container), title);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    /** The news list showing the title. */
    private static RecyclerView list(View view, String title) {
        // Matches the type, the id and the title, so the list found is the one that holds that
        // item.
        return first(view, v -> v instanceof RecyclerView && v.getId() == R.id.rvNews && texts(v).contains(title));
    }

    private static WebView webView(View view) {
        return first(view, v -> v instanceof WebView && v.getVisibility() == View.VISIBLE);
    }
}
