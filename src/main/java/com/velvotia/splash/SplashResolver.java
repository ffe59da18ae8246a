/*
 * Unbound background Service that checks for a newer splash: onCreate reads the stored splash
 * version and injects a presenter, onStartCommand asks it to load splash data, and the presenter
 * reports back through splashLoaded. When the reported version is higher than the stored one, it
 * asks the presenter to save the new logo, pattern and response into the splash directory;
 * onDestroy releases the presenter.
 */
package com.velvotia.splash;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.splash.di.component.DaggerSplashComponent;
import com.velvotia.splash.di.module.SplashModule;
import com.velvotia.splash.model.SplashResponse;
import com.velvotia.splash.presenters._SplashContracts;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

public class SplashResolver extends Service implements _SplashContracts.SplashResolveHandler {
    public static final String TAG = "Splash";
    private int version;


    @Inject
    @Named("Splash_Presenter")
    _SplashContracts.SplashPresenter presenter;

    public SplashResolver() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        version = GeneralConstants.getIntPreference(this, GeneralConstants.SPLASH_VERSION);
        if (version == 0) {
            GeneralConstants.putIntPreference(this, GeneralConstants.SPLASH_VERSION, 0);
        }

        // Injection must finish in onCreate, before onStartCommand uses the presenter.
        SplashModule splashModule = new SplashModule(this, this);
        DaggerSplashComponent.builder().splashModule(splashModule).build().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        presenter.loadSplash();
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // new start intents arrive.
        return START_NOT_STICKY;
    }

    @Override
    public void splashLoaded(SplashResponse response, Throwable t) {
        if (t == null) {
            // Example: stored version 0 and response version 3 triggers a download; equal or lower
            // versions are skipped.
            if (version < response.getVersion()) {
                Log.d(TAG, "splashLoaded: downlowding splash");
                loadImages(response);
            } else {
                Log.d(TAG, "splashLoaded: splash is up to date");
            }
        } else {
            Log.d(TAG, "splashLoaded: splash loading is failed");
        }
    }

    private void loadImages(SplashResponse response) {
        File dir = new File(getFilesDir(), "ir.velvotia.haftesobh");
        presenter.saveNewSplash(dir, response.getLogo(), response.getPattern(), response);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
