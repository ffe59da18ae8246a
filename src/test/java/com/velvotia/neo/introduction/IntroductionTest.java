/*
 * Drives the introduction screen against the test's news server and checks the button on its
 * second page. A visitor is sent to the login screen, and a logged-in member gets the subscription
 * dialog filled from the server's plan list. Both tests go through openRegisterPage, which builds
 * the activity, checks the first page's title, jumps the pager to index 1 and waits for the
 * IntroductionFragment's view. The fragment helper then finds that fragment in the support
 * fragment manager.
 */
package com.velvotia.neo.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroductionTest extends ServerTest {

    /** Opens the introduction and swipes to its register/subscribe page. */
    private IntroductionActivity openRegisterPage() {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        assertTrue(texts(intro.getWindow().getDecorView()).contains(intro.getString(R.string.welcome_screen_1_title)));
        ((ViewPager) intro.findViewById(0x00fe0001)).setCurrentItem(1, false);
        // The fragment can be attached before its view is inflated, so both must be non-null
        // before callers look up btnRegister.
        waitUntil(() -> fragment(intro) != null && fragment(intro).getView() != null);
        return intro;
    }

    private static Fragment fragment(IntroductionActivity intro) {
        // Returns the first IntroductionFragment attached to the activity, or null while none is
        // attached yet.
        for (Fragment f : intro.getSupportFragmentManager().getFragments()) if (f instanceof IntroductionFragment) return f;
        return null;
    }

    @Test
    public void loggedOutRegisterButtonOpensLogin() {
        IntroductionActivity intro = openRegisterPage();
        Button register = fragment(intro).getView().findViewById(R.id.btnRegister);
        assertEquals(intro.getString(R.string.register), register.getText().toString());
        register.performClick();
        // The button starts login for a result, so the intent is read from Robolectric's
        // for-result record.
        Intent next = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("members", next.getStringExtra("POST_REQUEST_PERMISSION_NEED"));
    }

    @Test
    public void loggedInSubscribeButtonOpensServerPlans() {
        // Logging in before the activity is built makes the page start in the logged-in state,
        // where the same button carries the subscribe label.
        login("09121234567");
        IntroductionActivity intro = openRegisterPage();
        View page = fragment(intro).getView();
        Button subscribe = page.findViewById(R.id.btnRegister);
        assertEquals(intro.getString(R.string.subscribe_charkhoone), subscribe.getText().toString());
        subscribe.performClick();
        // The dialog is tagged with its class name and is added asynchronously, so the test polls
        // before it reads the dialog's view.
        waitUntil(() -> intro.getSupportFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName()) != null);
        Fragment dialog = intro.getSupportFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName());
        Spinner plans = dialog.getView().findViewById(R.id.spinnerPrice);
        // The server's plan list: its prompt row, then the two plans of stubs/newsserver/data/plans.json.
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
    }
}
