/*
 * Robolectric tests of the paid features against the stub server: a wallet charge through the
 * bank, a charge list that fails to load, and subscription purchases with a discount code and from
 * the reading screen's blurred prompt. They also cover the refusals for an unknown code and a
 * short wallet, and the purchase of a newspaper PDF. Wallet tests first redeem GIFT50, which gives
 * a balance of 50000. Bank payments are followed by catching the ACTION_VIEW intent, marking its
 * last path segment paid on the server and pausing then resuming the screen so it reloads. The
 * helpers find the profile fragment, the reading page and the dialogs, and wait for their progress
 * views to clear.
 */
package com.velvotia.neo.main.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.monetize.charge.ChargeDialog;
import com.velvotia.neo.main.monetize.charge.model.PriceModel;
import com.velvotia.neo.main.monetize.payment.model.Gateway;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.main.singleNews.SingleNewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MonetizeTest extends ServerTest {

    @Test
    public void creditChargeOpensTheBankAndThePaidChargeRaisesTheCredit() {
        addBrowser();
        login("09121234567");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        Fragment fragment = profileFragment(profile);
        // A fresh member starts with a credit of zero rials.
        waitUntil(() -> texts(fragment.getView()).contains("اعتبار: ۰ ریال"));

        fragment.getView().findViewById(R.id.credit_layout).performClick();
        ChargeDialog charge = chargeDialog(fragment);
        Spinner packages = charge.getView().findViewById(R.id.spinnerPrice);
        waitUntil(() -> packages.getVisibility() == View.VISIBLE);
        // The package at index 1 is the 20,000-rial one, and the test selects it.
        assertEquals("۲۰ هزار ریال", ((PriceModel) packages.getAdapter().getItem(1)).getTitle());
        packages.setSelection(1);
        RecyclerView gateways = charge.getView().findViewById(R.id.recycler_charge_dialog);
        waitUntil(() -> gateways.getVisibility() == View.VISIBLE && gateways.getChildCount() > 0);
        // Only one gateway, the bank, is offered for a charge.
        assertEquals("[درگاه بانکی]", texts(gateways).toString());
        gateways.getChildAt(0).findViewById(R.id.gateway_item_container).performClick();

        Intent bank = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        String ref = GeneralConstants.getStringPreference(profile, "pref_ref_code");
        // The reference saved in preferences must be the last path segment of the bank address.
        // That is how it is later matched to the payment the server records as paid.
        assertEquals(ref, Uri.parse(bank.getDataString()).getLastPathSegment());
        // Opening the bank alone does not change the balance; only markPaid does.
        assertEquals(0, server.balance("09121234567"));

        server.markPaid(ref);
        // Pausing and resuming is what makes the profile request the credit again and show 20,000.
        controller.pause().resume();
        waitUntil(() -> texts(fragment.getView()).contains("اعتبار: ۲۰,۰۰۰ ریال"));
    }

    @Test
    public void creditListFailureStopsTheSpinnerAndSaysSo() {
        login("09121234567");
        Fragment fragment = profileFragment(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        // The server is stopped after the profile loads, so only the price list request fails.
        server.stop();
        fragment.getView().findViewById(R.id.credit_layout).performClick();
        ChargeDialog charge = chargeDialog(fragment);
        waitUntil(() -> charge.getView().findViewById(R.id.progress_charge).getVisibility() == View.GONE);
        assertEquals("خطایی رخ داده است", ShadowToast.getTextOfLatestToast());
        // After the failure, the progress view is gone and the price spinner stays hidden.
        assertEquals(View.GONE, charge.getView().findViewById(R.id.spinnerPrice).getVisibility());
    }

    @Test
    public void subscriptionBoughtWithDiscountFromTheWalletMakesTheMemberASubscriber() {
        login("09121234567");
        redeem("GIFT50");
        Fragment fragment = profileFragment(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        waitUntil(() -> texts(fragment.getView()).contains("اشتراک"));
        View dialog = subscriptionDialog(fragment);
        // The first text in the dialog holds the terms of use.
        assertTrue(texts(dialog).get(0).contains("شرایط استفاده: اشتراک قابل انتقال نیست."));

        ((EditText) dialog.findViewById(R.id.et_discount_code)).setText("OFF20");
        ((Spinner) dialog.findViewById(R.id.spinnerPrice)).setSelection(1);
        // With code OFF20, plan 1 costs 24000. Once the price is shown, the gateway row is visible
        // and loading has ended, payment is possible.
        waitUntil(() -> texts(dialog).contains("مبلغ قابل پرداخت: 24000ریال")
                && dialog.findViewById(R.id.rlGateway).getVisibility() == View.VISIBLE && !loading(dialog));
        Spinner gateways = dialog.findViewById(R.id.spinnerGateway);
        // The wallet is the gateway selected by default, and it shows the balance of 50000.
        assertEquals("کیف پول (موجودی: 50000)", ((Gateway) gateways.getSelectedItem()).getTitle());

        dialog.findViewById(R.id.rlPayment).performClick();
        waitUntil(() -> texts(fragment.getView()).contains("مشترک"));
        // Paying from the wallet takes 50000 − 24000 = 26000.
        assertEquals(26000, server.balance("09121234567"));
        assertTrue(((TextView) fragment.getView().findViewById(R.id.txtExpirationDate)).length() > 0);
        // An empty child fragment list shows the dialog closed after the purchase.
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void readingScreenPromptSellsASubscriptionAndThenOpensTheItem() {
        login("09121234567");
        redeem("GIFT50");
        SingleNewsFragment page = openNews(122);
        View blur = page.getView().findViewById(R.id.blur_frame);
        // Item 122 is covered by the blur frame for a member without a subscription.
        waitUntil(() -> blur.getVisibility() == View.VISIBLE);
        blur.performClick();
        // Tapping the blur frame adds the subscription dialog to the page's parent fragment
        // manager, with the dialog's class name as its tag.
        waitUntil(() -> page.getParentFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName()) != null);
        View dialog = page.getParentFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName()).getView();
        waitUntil(() -> ((Spinner) dialog.findViewById(R.id.spinnerPrice)).getCount() == 3 && !loading(dialog));

        ((Spinner) dialog.findViewById(R.id.spinnerPrice)).setSelection(1);
        waitUntil(() -> dialog.findViewById(R.id.rlGateway).getVisibility() == View.VISIBLE && !loading(dialog));
        dialog.findViewById(R.id.rlPayment).performClick();
        // After payment the reading screen rebuilds its page, so page() is called each time to get
        // the current page and not the old fragment.
        waitUntil(() -> body(page(page.getActivity())).contains("در ماه آینده بررسی می کند"));
        assertEquals(View.GONE, page(page.getActivity()).getView().findViewById(R.id.blur_frame).getVisibility());
        // Plan 1 without a code costs 30000, so the wallet falls from 50000 to 20000. The same
        // plan cost 24000 with OFF20 in the test above.
        assertEquals(20000, server.balance("09121234567"));
    }

    @Test
    public void subscriptionRefusesAnUnknownCodeAndAShortWalletAndOpensTheBank() {
        addBrowser();
        login("09121234567");
        redeem("GIFT50");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        Fragment fragment = profileFragment(controller.get());
        waitUntil(() -> texts(fragment.getView()).contains("اشتراک"));
        View dialog = subscriptionDialog(fragment);

        ((EditText) dialog.findViewById(R.id.et_discount_code)).setText("NOPE");
        ((Spinner) dialog.findViewById(R.id.spinnerPrice)).setSelection(2);
        // An unknown code gives the invalid-code message, yet the gateway row still appears, so
        // plan 2 can still be bought at its full price.
        waitUntil(() -> texts(dialog).contains("کد تخفیف معتبر نیست")
                && dialog.findViewById(R.id.rlGateway).getVisibility() == View.VISIBLE && !loading(dialog));

        dialog.findViewById(R.id.rlPayment).performClick();
        waitUntil(() -> "موجودی کیف پول کافی نیست".equals(ShadowToast.getTextOfLatestToast()) && !loading(dialog));
        // Plan 2 costs more than the wallet holds, so the payment is refused with a toast and the
        // balance stays at 50000.
        assertEquals(50000, server.balance("09121234567"));

        ((Spinner) dialog.findViewById(R.id.spinnerGateway)).setSelection(1);
        // Idling the main looper lets the gateway selection take effect before the payment row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.rlPayment).performClick();
        Intent bank = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        server.markPaid(Uri.parse(bank.getDataString()).getLastPathSegment());
        controller.pause().resume();
        waitUntil(() -> texts(fragment.getView()).contains("مشترک"));
        // Paying through the bank leaves the wallet at 50000.
        assertEquals(50000, server.balance("09121234567"));
    }

    @Test
    public void newspaperBoughtFromTheWalletOpensOnTheReadingScreen() throws Exception {
        login("09121234567");
        redeem("GIFT50");
        SingleNewsFragment page = openNews(127);
        Button pdf = pdfButton(page);
        assertEquals("خرید نسخه‌ی PDF", pdf.getText().toString());

        pdf.performClick();
        View dialog = paymentDialog(page);
        // The dialog lists, in order: the action, the newspaper, the price of 5,000 rials, the
        // wallet gateway with its balance, and the confirm button.
        assertEquals("[خرید, روزنامه شنبه, ۵,۰۰۰ ریال, کیف پول (موجودی: 50000), تأیید]", texts(dialog).toString());
        dialog.findViewById(R.id.rlPayment).performClick();
        waitUntil(() -> pdf.getText().toString().equals("دانلود PDF"));
        // The purchase takes 50000 − 5000 = 45000, and the button switches from buying to
        // downloading.
        assertEquals(45000, server.balance("09121234567"));
        assertTrue(page.getChildFragmentManager().getFragments().isEmpty());

        pdf.performClick();
        Intent viewer = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer's address is fetched directly. A 200 response whose body begins with the %PDF
        // header shows that the address serves the file.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(viewer.getDataString()).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().startsWith("%PDF"));
        }
    }

    @Test
    public void newspaperPurchaseNeedsALoginAndACreditedWalletOrTheBank() {
        addBrowser();
        SingleNewsFragment guest = openNews(127);
        pdfButton(guest).performClick();
        // For a guest, the PDF button starts another activity and opens no payment dialog. follow
        // then gives the OTP screen on which the login completes.
        waitUntil(() -> shadowOf(guest.getActivity()).peekNextStartedActivity() != null);
        assertTrue(guest.getChildFragmentManager().getFragments().isEmpty());
        login(follow(guest.getActivity(), OtpActivity.class), "09121234567");

        // The page is opened again after the login, so that it loads as the member. No GIFT50 was
        // redeemed, so the wallet is short.
        SingleNewsFragment page = openNews(127);
        pdfButton(page).performClick();
        View dialog = paymentDialog(page);
        dialog.findViewById(R.id.rlPayment).performClick();
        waitUntil(() -> "موجودی کیف پول کافی نیست".equals(ShadowToast.getTextOfLatestToast())
                && dialog.findViewById(R.id.progress_payment).getVisibility() == View.GONE);

        ((Spinner) dialog.findViewById(R.id.spinnerGateway)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.rlPayment).performClick();
        Intent bank = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        // The bank address for a newspaper contains /bank/pay/.
        assertTrue(bank.getDataString().contains("/bank/pay/"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the bank has opened and the looper has been idled, the payment dialog is no longer
        // a child of the page.
        assertTrue(page.getChildFragmentManager().getFragments().isEmpty());
    }

    private static SingleNewsFragment openNews(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", id);
        return page(Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get());
    }

    /** The reading screen's page (the screen builds it anew when it reloads). */
    private static SingleNewsFragment page(Activity reading) {
        // The first SingleNewsFragment that has a view is taken. If none is found, the test fails
        // with an AssertionError.
        for (Fragment f : ((SingleNewsActivity) reading).getSupportFragmentManager().getFragments()) {
            if (f instanceof SingleNewsFragment && f.getView() != null) return (SingleNewsFragment) f;
        }
        throw new AssertionError("no news page");
    }

    private static String body(SingleNewsFragment page) {
        ShadowWebView.LoadDataWithBaseURL last = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // Returns an empty string before any HTML has been loaded, so a contains check in
        // waitUntil keeps polling until content arrives.
        return last == null ? "" : last.data;
    }

    /** The reading screen's PDF button, once the item has loaded and shows it. */
    private static Button pdfButton(SingleNewsFragment page) {
        // The button's id is looked up by name at run time. getIdentifier gives 0 when no such id
        // exists.
        int id = page.getResources().getIdentifier("btnDownloadPdf", "id", page.getContext().getPackageName());
        waitUntil(() -> page.getView().findViewById(id).getVisibility() == View.VISIBLE);
        return page.getView().findViewById(id);
    }

    private static View paymentDialog(SingleNewsFragment page) {
        waitUntil(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        // The payment dialog is taken as the page's first child fragment. It is returned once its
        // progress view has gone.
        View dialog = page.getChildFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> dialog.findViewById(R.id.progress_payment).getVisibility() == View.GONE);
        return dialog;
    }

    private static boolean loading(View dialog) {
        // The subscription dialog counts as loading while its progress view is visible.
        return dialog.findViewById(R.id.progress_subscription).getVisibility() == View.VISIBLE;
    }

    /** Opens the subscription dialog from the profile's subscription state and waits for its plans. */
    private static View subscriptionDialog(Fragment profile) {
        profile.getView().findViewById(R.id.btnCancelSM).performClick();
        // Idling commits the fragment transaction started by the click, so the dialog can be found
        // by its tag straight away.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) profile.getParentFragmentManager().findFragmentByTag(SubscriptionDialog.class.getName());
        // The dialog is ready once its price spinner holds three plans and it is no longer
        // loading.
        waitUntil(() -> ((Spinner) dialog.getView().findViewById(R.id.spinnerPrice)).getCount() == 3 && !loading(dialog.getView()));
        return dialog.getView();
    }

    private static Fragment profileFragment(ProfileActivity profile) {
        // The profile screen adds its fragment under the tag PROFILE.
        return profile.getSupportFragmentManager().findFragmentByTag("PROFILE");
    }

    private static ChargeDialog chargeDialog(Fragment profile) {
        waitUntil(() -> !profile.getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment of the profile fragment is cast to ChargeDialog, so the charge
        // dialog must be the only child or the first one.
        return (ChargeDialog) profile.getChildFragmentManager().getFragments().get(0);
    }
}
