package com.velvotia.neo.general.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends ServerTest {

    @Test
    public void homeShowsTheNewsListAdLogsItsImpressionAndOpensItsLink() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // follow also asserts that the launcher start leads directly to MainActivity.
        MainActivity main = follow(Robolectric.buildActivity(StartActivity.class, launcher).setup().get(), MainActivity.class);
        assertAdShownAndOpened(main, "https://newsapp.example/adv/click/501");
        // The impression is logged in the background after display, hence the wait. Exactly 1
        // checks that it is logged only once.
        waitUntil(() -> server.adImpressions(501) == 1);
    }

    @Test
    public void readingScreenShowsItsAdAndOpensItsLink() {
        // This relies on the stub data serving a post with id 101.
        Intent read = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", 101);
        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, read).setup().get();
        assertAdShownAndOpened(single, "https://newsapp.example/adv/click/501");
        waitUntil(() -> server.adImpressions(501) == 1);
    }

    private static void assertAdShownAndOpened(Activity screen, String clickUrl) {
        // The browser is installed before the ad appears, so the ad's VIEW intent has a handler
        // when clicked.
        addBrowser();
        waitUntil(() -> {
            ImageView ad = screen.findViewById(R.id.advertisement_imageview);
            // The ad loads asynchronously. The click is made only once the image is drawn and the
            // listener is set.
            return ad != null && ad.getVisibility() == View.VISIBLE && ad.getDrawable() != null && ad.hasOnClickListeners();
        });
        screen.findViewById(R.id.advertisement_imageview).performClick();
        // The click must start an outside VIEW for the ad's click URL rather than handle it in the
        // app.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(clickUrl, open.getDataString());
    }
}
