/*
 * Shows a two-page introduction: a fixed illustrated page, then a page hosting
 * IntroductionFragment, with skipping and swipe dismissal turned off and back stepping through
 * pages. The fragment gets mHelperListener, which keeps any billing helper passed to it in
 * paymentObject, and onActivityResult then routes results through that helper or to
 * AccountActivator.
 */
package com.velvotia.neo.introduction;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.android.billingclient.util.IabHelper;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.payment.AccountActivator;
import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.FragmentWelcomePage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

import rx.functions.Action1;

public class IntroductionActivity extends WelcomeActivity {

    private IabHelper paymentObject;

    @Override
    protected WelcomeConfiguration configuration() {
        return new WelcomeConfiguration.Builder(this)
                .defaultBackgroundColor(R.color.introFirstColor)
                .bottomLayout(WelcomeConfiguration.BottomLayout.INDICATOR_ONLY)
                .page(new BasicPage(R.drawable.intro_first_pic, getString(R.string.welcome_screen_1_title), getString(R.string.welcome_screen_1))
                        .headerTypeface(getString(R.string.iran_sans))
                        .descriptionTypeface(getString(R.string.iran_sans))
                        .background(R.color.introFirstColor)
                        .descriptionColor(this.getResources().getColor(R.color.grayDark))
                        .headerColor(this.getResources().getColor(R.color.black))
                )
                .page(new FragmentWelcomePage() {
                    @Override
                    protected Fragment fragment() {
                        // Hands the fragment the listener, so a helper reached through its
                        // subscription flow is kept here for result routing.
                        return IntroductionFragment.newInstance(mHelperListener);
                    }
                })

                .canSkip(false)
                .doneButtonTypefacePath(getString(R.string.iran_sans))
                .swipeToDismiss(false)
                .backButtonNavigatesPages(true)
                .build();
    }

    /**
     * Each call replaces any earlier helper with the latest one.
     */
    private Action1<IabHelper> mHelperListener = iabHelper -> {
        paymentObject = iabHelper;
    };

    @Override
    public void onBackPressed() {
        // The result is set before finish() so the caller receives it.
        setResult(9);
        AppUtils.isChaarkhunePayment();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a helper (the page has supplied none) the result goes to AccountActivator, so the
        // action waiting for the login runs.
        if (paymentObject != null) {
            // A true return means the helper consumed the result, and that case also goes to
            // AccountActivator. An unconsumed result goes to the default dispatch, which reaches
            // the fragment's own request codes.
            if (!paymentObject.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                AccountActivator.handleResult(requestCode, resultCode, data);
            }
        } else {
            AccountActivator.handleResult(requestCode, resultCode, data);
        }
    }
}
