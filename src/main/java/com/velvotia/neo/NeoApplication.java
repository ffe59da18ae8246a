/*
 * Application subclass that sets up process-wide services when the app starts and exposes the
 * running instance through a static getter. onCreate starts crash reporting, turns on vector
 * resources and sets the API base URL. It then stores the instance, seeds preference defaults,
 * initializes user status and records the market as an analytics property. initApplication writes
 * the list type, time type and font size defaults from BuildConfig only when no value is stored
 * yet. attachBaseContext installs MultiDex before anything else runs.
 */
package com.velvotia.neo;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;

import io.fabric.sdk.android.Fabric;

public class NeoApplication extends MultiDexApplication {
    private static final String TAG = "NeoApplication";
    /**
     * Assigned in onCreate, so get() returns null until then.
     */
    static NeoApplication application;
    public static boolean premiumChanged = false;

    public static NeoApplication get() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        UrlUtils.setApiUrl("https://newsapp.example");

        application = this;
        initApplication();
        // Initialize UserStatusUtils
        UserStatusUtils.init(getApplicationContext());


        FirebaseAnalytics.getInstance(this).setUserProperty("adChannel", BuildConfig.FLAVOR_market);
    }

    protected void initApplication() {
        // The null checks keep any value the user chose before, so defaults are written only when
        // the preference is absent.
        if (GeneralConstants.getStringPreference(this, "listType") == null) {
            GeneralConstants.putStringPreference(this, "listType", BuildConfig.LIST_MODE);
        }
        if (GeneralConstants.getStringPreference(this, "timeType") == null) {
            GeneralConstants.putStringPreference(this, "timeType", BuildConfig.TIME_TYPE);
        }
        // A stored font size of 0 means none was saved. A nonzero value is pushed into TextUtil.
        if ((int) GeneralConstants.getFontSize(this) != 0) {
            TextUtil.setCurrentFontSize(GeneralConstants.getFontSize(this));
        }
        // If TextUtil still holds 0, the medium size is used.
        if ((int) (TextUtil.getCurrentFontSize()) == 0) {
            setMediumFontSize();
        }
    }

    /**
     * The medium size is the bias size plus four steps of rate, with factor reset to 0. Saving it
     * means a later start finds a nonzero value and takes the restore branch instead.
     */
    void setMediumFontSize() {
        TextUtil.factor = 0;
        TextUtil.setCurrentFontSize(TextUtil.getBiasFontSize() + TextUtil.rate * 4);
        GeneralConstants.setFontSize(this, TextUtil.getCurrentFontSize());
    }

    /**
     * Method overriding to enable multidex technique in app
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

}
