/*
 * Robolectric tests for news that the server marks as not accessible. A locked card shows a
 * permission icon, its article first loads a shortened body, and a tap on continue sends a guest
 * to OtpActivity for a result. The login is driven by building OtpActivity from the captured
 * intent and passing it to login; its result code and intent are then fed back with receiveResult,
 * and the test checks the content that is shown afterwards. Static helpers find the login request,
 * the article fragment on screen and the HTML loaded into its WebView.
 */
package com.velvotia.neo.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvotia.neo.R;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** Items the server marks not accessible for this user: the login or subscription prompt comes first. */
public class LockedNewsTest extends NewsScreenTest {

    @Test
    public void membersCardOpensLimitedAndWholeOnceLoggedInThroughItsPrompt() {
        MainActivity main = launchHome();
        // The page index follows menu order, so setCurrentItem lands on the page whose menu title
        // matches.
        int page = menuPages().indexOf("سیاسی");
        pages(main).setCurrentItem(page);
        RecyclerView politics = NewsListTest.list(main, page);
        waitUntil(() -> politics.getAdapter().getItemCount() == NewsListTest.POLITICS.size());
        // The locked card is found by its title's position in POLITICS, the expected titles of
        // category 11.
        View card = NewsListTest.row(politics, NewsListTest.POLITICS.indexOf("گزارش ویژه اعضا درباره انتخابات"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.permission_icon).getVisibility());

        card.performClick();
        // Robolectric does not run the started intent by itself, so it is built into a
        // SingleNewsActivity; setup takes that activity through create, start and resume.
        ActivityController<SingleNewsActivity> controller = Robolectric.buildActivity(SingleNewsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SingleNewsActivity article = controller.get();
        waitUntil(() -> body(article).contains("جزئیات تازه ای..."));
        // The limited body must contain the teaser text and not the full text.
        assertFalse(body(article).contains("آماده سازی انتخابات"));

        // A guest's prompt is the login screen.
        current(article).getView().findViewById(R.id.continuation).performClick();
        ShadowActivity.IntentForResult request = loginRequest(article);
        // The article is paused while OtpActivity is in front and resumed after receiveResult, in
        // the same order as a real screen switch; the full body is awaited after the resume.
        controller.pause();
        OtpActivity otp = login(Robolectric.buildActivity(OtpActivity.class, request.intent).setup().get(), "09121112233");
        shadowOf(article).receiveResult(request.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        controller.resume();
        waitUntil(() -> body(article).contains("آماده سازی انتخابات"));
    }

    @Test
    public void subscriptionBannerAsksAGuestToLogInAndAMemberToSubscribe() {
        MainActivity main = launchHome();
        RecyclerView latest = NewsListTest.list(main, 0);
        waitUntil(() -> latest.getAdapter().getItemCount() > 5);
        // Position 4 is the first banner in the latest list; for a guest, a tap on it asks for
        // login.
        HomeTest.banner(latest, 4).performClick();
        ShadowActivity.IntentForResult request = loginRequest(main);
        OtpActivity otp = login(Robolectric.buildActivity(OtpActivity.class, request.intent).setup().get(), "09121112233");
        shadowOf(main).receiveResult(request.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        // The list is awaited again after login so that the banner row exists before the second
        // tap.
        waitUntil(() -> latest.getAdapter().getItemCount() > 5);

        HomeTest.banner(latest, 4).performClick();
        Fragment list = page(main, 0);
        // A logged-in user's tap opens SubscriptionDialog, looked up by its class-name tag in the
        // page fragment's parent fragment manager.
        waitUntil(() -> list.getParentFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName()) != null);
    }

    /** Waits for the login screen the activity starts for its result. */
    static ShadowActivity.IntentForResult loginRequest(Activity activity) {
        // A one-element array lets the lambda store its result, because a lambda can capture only
        // effectively final locals.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            // Each poll drains every queued for-result start and keeps the last one aimed at
            // OtpActivity; all other starts are dropped.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent().getClassName().equals(OtpActivity.class.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static Fragment current(SingleNewsActivity article) {
        int position = ((ViewPager) article.findViewById(R.id.newsPager)).getCurrentItem();
        // The tag follows the "android:switcher:<pager id>:<position>" form that
        // FragmentPagerAdapter gives its pages by default, so the lookup returns the page on
        // screen, or null if that page has not been added yet.
        return article.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.newsPager + ":" + position);
    }

    /** The HTML the article last gave its WebView. */
    static String body(SingleNewsActivity article) {
        // Returns "" while the fragment, its view or a loaded page is missing, so waitUntil can
        // call contains on the result without null checks.
        if (current(article) == null || current(article).getView() == null) return "";
        ShadowWebView.LoadDataWithBaseURL last = shadowOf((WebView) current(article).getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        return last == null ? "" : last.data;
    }
}
