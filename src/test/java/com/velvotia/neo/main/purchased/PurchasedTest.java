/*
 * Drives the profile's purchases screen against the test server. A logged-in member first sees the
 * empty view; after a code is redeemed and a newspaper's PDF is bought with the wallet from its
 * reading screen, the list shows one row, and clicking that row starts the reading screen for the
 * bought item. openPurchased taps the profile fragment's purchases entry and returns the fragment
 * that takes the profile root's place. buyWithWallet builds the reading screen, opens the payment
 * dialog from the PDF button and pays.
 */
package com.velvotia.neo.main.purchased;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.main.singleNews.SingleNewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PurchasedTest extends ServerTest {

    @Test
    public void purchasedListsWhatTheMemberBoughtAndARowOpensIt() {
        login("09121234567");
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        View empty = openPurchased(profile.get());
        waitUntil(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // Goes back from the purchases screen to the profile fragment, so the second openPurchased
        // call on the same activity finds the purchases entry again.
        profile.get().onBackPressed();

        redeem("GIFT50");
        buyWithWallet(127);
        View list = openPurchased(profile.get());
        RecyclerView rows = list.findViewById(R.id.rv_transactions);
        // Exactly one laid-out row is expected; its first two texts are the item's title and its
        // price.
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("[روزنامه شنبه, 5000]", texts(rows.getChildAt(0)).subList(0, 2).toString());
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());

        rows.getChildAt(0).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent open = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(127, open.getIntExtra("postID", -1));
    }

    /** The profile's purchases row; returns the purchases screen. */
    private static View openPurchased(ProfileActivity profile) {
        Fragment fragment = profile.getSupportFragmentManager().findFragmentByTag("PROFILE");
        // Right after setup the fragment may not have its view yet, so the view is polled before
        // the click.
        waitUntil(() -> fragment.getView() != null);
        fragment.getView().findViewById(R.id.txtPurchased).performClick();
        // The click puts the purchases fragment at profileRoot, which is polled because the swap
        // may not be done at once.
        waitUntil(() -> profile.getSupportFragmentManager().findFragmentById(R.id.profileRoot) instanceof PurchasedFragment);
        return profile.getSupportFragmentManager().findFragmentById(R.id.profileRoot).getView();
    }

    /** Buys the newspaper's PDF from its reading screen with the wallet. */
    private static void buyWithWallet(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", id);
        SingleNewsActivity reading = Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get();
        SingleNewsFragment page = null;
        // Keeps the last SingleNewsFragment among the activity's fragments; it is copied into
        // shown because lambdas need an effectively final variable.
        for (Fragment f : reading.getSupportFragmentManager().getFragments()) if (f instanceof SingleNewsFragment) page = (SingleNewsFragment) f;
        SingleNewsFragment shown = page;
        // The button's id is looked up by name at run time.
        Button pdf = shown.getView().findViewById(reading.getResources().getIdentifier("btnDownloadPdf", "id", reading.getPackageName()));
        // setup returns before the screen is filled, so the PDF button is polled until it shows.
        waitUntil(() -> pdf.getVisibility() == View.VISIBLE);
        pdf.performClick();
        // The click adds the payment dialog as a child fragment of the page; the first child
        // fragment is taken as that dialog.
        waitUntil(() -> !shown.getChildFragmentManager().getFragments().isEmpty());
        View dialog = shown.getChildFragmentManager().getFragments().get(0).getView();
        // The progress view going away marks the payment options as ready to click.
        waitUntil(() -> dialog.findViewById(R.id.progress_payment).getVisibility() == View.GONE);
        dialog.findViewById(R.id.rlPayment).performClick();
        // The button's new label is taken as the sign that the purchase went through.
        waitUntil(() -> pdf.getText().toString().equals("دانلود PDF"));
    }
}
