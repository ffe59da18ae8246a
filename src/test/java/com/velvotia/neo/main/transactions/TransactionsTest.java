/*
 * Checks the transactions screen reached from the profile. After two bank charges, of which only
 * one is marked paid on the server, the list shows one row with description, amount, reference and
 * a green success status; with no payments it shows the empty view. chargeByBank walks the
 * profile's credit dialog to the bank intent and returns the reference the app stored, and
 * openTransactions taps the transactions row and returns the screen that replaces the profile.
 */
package com.velvotia.neo.main.transactions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.main.account.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TransactionsTest extends ServerTest {

    @Test
    public void transactionsListThePaidPaymentsWithAmountDescriptionReferenceAndStatus() {
        // Called before the charges, each of which ends in a VIEW intent that leaves the app.
        addBrowser();
        login("09121234567");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        chargeByBank(profile, 1);
        // Only the second charge's reference is marked paid, so the first, unpaid one must not be
        // listed.
        String paid = chargeByBank(profile, 2);
        server.markPaid(paid);

        RecyclerView rows = openTransactions(profile).findViewById(R.id.rv_transactions);
        waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        // texts gives the row's texts in view order; package 2 yields the fifty-thousand-rial
        // description and amount 50000, then the reference and the success status.
        assertEquals("[افزایش اعتبار: ۵۰ هزار ریال, 50000, " + paid + ", موفق]", texts(row).toString());
        assertEquals(ContextCompat.getColor(profile, R.color.green_600), ((TextView) row.findViewById(R.id.txt_status)).getCurrentTextColor());
    }

    @Test
    public void noPaymentsShowTheEmptyView() {
        login("09121234567");
        View screen = openTransactions(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        waitUntil(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_transactions)).getChildCount());
    }

    private static Fragment profileFragment(ProfileActivity profile) {
        Fragment fragment = profile.getSupportFragmentManager().findFragmentByTag("PROFILE");
        // The fragment's view may not exist right after setup, so callers wait for it here.
        waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /** Charges the credit from the profile through the bank gateway, which opens outside the app; returns its reference. */
    private static String chargeByBank(ProfileActivity profile, int pack) {
        Fragment fragment = profileFragment(profile);
        fragment.getView().findViewById(R.id.credit_layout).performClick();
        // Idling the main looper runs the posted fragment transaction, so the charge dialog is the
        // child fragment at index 0.
        shadowOf(Looper.getMainLooper()).idle();
        View charge = fragment.getChildFragmentManager().getFragments().get(0).getView();
        Spinner packages = charge.findViewById(R.id.spinnerPrice);
        waitUntil(() -> packages.getVisibility() == View.VISIBLE);
        packages.setSelection(pack);
        RecyclerView gateways = charge.findViewById(R.id.recycler_charge_dialog);
        waitUntil(() -> gateways.getVisibility() == View.VISIBLE && gateways.getChildCount() > 0);
        gateways.getChildAt(0).findViewById(R.id.gateway_item_container).performClick();
        assertEquals("android.intent.action.VIEW", shadowOf(profile).getNextStartedActivity().getAction());
        // The reference is read back from the pref_ref_code preference after the gateway click,
        // not parsed from the intent.
        return GeneralConstants.getStringPreference(profile, "pref_ref_code");
    }

    /** The profile's transactions row; returns the transactions screen. */
    private static View openTransactions(ProfileActivity profile) {
        profileFragment(profile).getView().findViewById(R.id.txtTransactions).performClick();
        // Waiting until the profileRoot container holds a TransactionsFragment makes sure the view
        // returned belongs to the new screen.
        waitUntil(() -> profile.getSupportFragmentManager().findFragmentById(R.id.profileRoot) instanceof TransactionsFragment);
        return profile.getSupportFragmentManager().findFragmentById(R.id.profileRoot).getView();
    }
}
