/*
 * Hosting activity for the sign-up flow. It applies the day or night theme and background from the
 * nightMode preference, then adds NeedActivationFragment or NeedPremiumActivation to the fragment
 * container, depending on an intent extra. Back presses go to that fragment while the static
 * isVerifying flag is set, and to the default handling otherwise.
 */
package com.velvotia.neo.main.account;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.account.loginPremium.NeedPremiumActivation;

public class OtpActivity extends AppCompatActivity {
    private Fragment fragment;
    /**
     * Static and public, so every instance shares it and other classes can set it; while it is
     * true, the hosted fragment must implement BackPressed for the cast in onBackPressed to
     * succeed.
     */
    public static boolean isVerifying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated layout uses it.
        setTheme(GeneralConstants.getBooleanPreference(getApplicationContext(), "nightMode") ?
                R.style.FeedActivityThemeDark : R.style.FeedActivityThemeLight);
        setContentView(R.layout.activity_login_mobile);
        View root = getWindow().getDecorView();
        TextUtil.setFonts(root);
        initialNightMode();
        showRegisterFragment();
    }

    private void initialNightMode() {
        boolean isNightMode = GeneralConstants.getBooleanPreference(this, "nightMode");
        getWindow().getDecorView().getRootView().setBackgroundColor(ContextCompat.getColor(this, isNightMode ? R.color.nightModeBg : R.color.lightBackgroundColor));
    }

    private void showRegisterFragment() {
        // Any mode other than special_members, including a missing one, ends with
        // NeedActivationFragment built with the logout flag from the intent.
        String mode = getIntent().getStringExtra("POST_REQUEST_PERMISSION_NEED");
        fragment = NeedActivationFragment.newInstance(getIntent().getBooleanExtra(NeedActivationFragment.NEED_ACTIVATION_FROM_LOGOUT_KEY, false));
        if (mode != null) {
            if (mode.equals("members")) {
                fragment = NeedActivationFragment.newInstance(getIntent().getBooleanExtra(NeedActivationFragment.NEED_ACTIVATION_FROM_LOGOUT_KEY, false));
            } else if (mode.equals("special_members")) {
                fragment = NeedPremiumActivation.newInstance();
            }
        }
        getSupportFragmentManager().beginTransaction().add(R.id.rlFragmentParent, fragment, "MobileLogin").commit();
    }


    @Override
    public void onBackPressed() {
        if (isVerifying) {
            BackPressed backPressed;
            backPressed = (BackPressed) fragment;
            backPressed.onBackPressed();
        } else {
            super.onBackPressed();
        }
        // The result is marked cancelled on every back press, whichever path handled the press.
        setResult(RESULT_CANCELED);
    }
}
