/*
 * Exercises the account gate in front of membership actions: the registration pop-up on the main
 * screen, the side menu's profile row, and a direct AccountActivator.activate call from the
 * introduction. A guest is sent to OtpActivity for a result. loginAt finds that request, checks
 * its request code, logs in on a separately built OtpActivity and returns its result to the host.
 * Each test then checks what the gate did next, such as offering a subscription or running the
 * waiting action. launch goes through StartActivity with the launcher intent and follows it to
 * MainActivity.
 */
package com.velvotia.neo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.introduction.IntroductionActivity;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.RegistrationFormFragment;
import com.velvotia.neo.main.StartActivity;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AccountActivatorTest extends ServerTest {

    @Test
    public void popUpNormalMembershipLogsIn() {
        MainActivity main = launch();
        Fragment popUp = popUp(main);
        // Normal membership asks only for the login; afterwards the user status must differ from
        // -1 and no subscription offer may be open.
        popUp.getView().findViewById(R.id.normal_membership).performClick();
        loginAt(main, 25);
        assertNotEquals(-1, UserStatusUtils.getUserStatus());
        assertNull(subscriptionDialog(main.getSupportFragmentManager()));
    }

    @Test
    public void popUpSpecialMembershipLogsInThenOffersSubscription() {
        MainActivity main = launch();
        // Special membership chains a subscription offer after the login; the test dismisses it
        // and waits for the dialog's static attached flag to clear, so the test ends with the
        // dismissal complete.
        popUp(main).getView().findViewById(R.id.buy_special_subscription).performClick();
        loginAt(main, 25);
        waitUntil(() -> subscriptionDialog(main.getSupportFragmentManager()) != null);
        ((DialogFragment) subscriptionDialog(main.getSupportFragmentManager())).dismiss();
        waitUntil(() -> !SubscriptionDialog.isFragmentAttached);
    }

    @Test
    public void popUpTickedIsNotShownAgain() {
        MainActivity first = launch();
        Fragment popUp = popUp(first);
        // Ticking the box and then exiting stores the choice for later launches.
        popUp.getView().findViewById(R.id.registration_checkbox).performClick();
        popUp.getView().findViewById(R.id.exit).performClick();
        waitUntil(() -> first.getSupportFragmentManager().findFragmentByTag(RegistrationFormFragment.class.getName()) == null);

        MainActivity second = launch();
        // The second launch waits for the news list first, so the missing pop-up is checked only
        // after the main screen has loaded.
        waitUntil(() -> texts(second.findViewById(R.id.content_container)).contains("نشست مجلس درباره بودجه سال آینده"));
        assertNull(second.getSupportFragmentManager().findFragmentByTag(RegistrationFormFragment.class.getName()));
    }

    @Test
    public void menuProfileRowSendsGuestToLoginThenOpensProfile() {
        MainActivity main = launch();
        popUp(main).getView().findViewById(R.id.exit).performClick();
        // The menu is the first RecyclerView under the menu container; scrolling to the last
        // position makes the adapter bind the rows near the end, where the test expects the
        // profile row.
        RecyclerView menu = first(main.findViewById(R.id.menu_container), v -> v instanceof RecyclerView);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        String title = main.getString(R.string.profile_title);
        waitUntil(() -> texts(menu).contains(title));
        clickText(menu, title);
        loginAt(main, 25);
        // After the login the host starts ProfileActivity by a plain start; follow builds it, and
        // its view must show the logged-in phone number.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ProfileActivity profile = follow(main, ProfileActivity.class);
        waitUntil(() -> texts(profile.findViewById(R.id.profileRoot)).contains("09121234567"));
    }

    @Test
    public void introductionHandsGateLoginToWaitingAction() {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // A one-element array lets the lambda set a flag the test reads afterwards.
        boolean[] ran = {false};
        // The gate as the introduction's subscribe button calls it, for a guest.
        AccountActivator.activate("special_members", intro, intro.getSupportFragmentManager(), () -> ran[0] = true, null, null,
                null, "", null, "", "", intro.getString(R.string.register), UserStatusUtils.getUserStatus(), 0);
        // The gate must run the waiting action once the login result comes back.
        loginAt(intro, 26);
        assertTrue(ran[0]);
    }

    /** Logs in on the OtpActivity the host started for the given request code and hands it the result. */
    private void loginAt(Activity host, int requestCode) {
        // Holds the request found inside the lambda, which cannot assign a local variable.
        ShadowActivity.IntentForResult[] started = {null};
        waitUntil(() -> {
            // Skips what was started before (the launch of this screen).
            ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
            while (next != null && !next.intent.getComponent().getClassName().equals(OtpActivity.class.getName())) {
                next = shadowOf(host).getNextStartedActivityForResult();
            }
            started[0] = next;
            return next != null;
        });
        ShadowActivity.IntentForResult request = started[0];
        // The request code must match the one the host used to start this login.
        assertEquals(requestCode, request.requestCode);
        OtpActivity otp = login(Robolectric.buildActivity(OtpActivity.class, request.intent).setup().get(), "09121234567");
        // The result is handed back by hand, since Robolectric does not pass it between
        // activities.
        shadowOf(host).receiveResult(request.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    private static Fragment popUp(MainActivity main) {
        FragmentManager manager = main.getSupportFragmentManager();
        // Both the fragment and its view must exist before callers read buttons from it.
        waitUntil(() -> manager.findFragmentByTag(RegistrationFormFragment.class.getName()) != null
                && manager.findFragmentByTag(RegistrationFormFragment.class.getName()).getView() != null);
        return manager.findFragmentByTag(RegistrationFormFragment.class.getName());
    }

    private static Fragment subscriptionDialog(FragmentManager manager) {
        // Searches by type, not by tag, so the dialog is found under whatever tag it was added;
        // returns null when none is there.
        for (Fragment f : manager.getFragments()) if (f instanceof SubscriptionDialog) return f;
        return null;
    }

    /** Clicks the row that shows the text, as a finger on it would. */
    private static void clickText(View view, String text) {
        View target = first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        while (!target.hasOnClickListeners()) target = (View) target.getParent();
        target.performClick();
    }

    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher intent starts StartActivity as a launch from the home screen would; follow
        // then builds the MainActivity it started.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        return follow(start, MainActivity.class);
    }
}
