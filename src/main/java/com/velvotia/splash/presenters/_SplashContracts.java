/*
 * Pairs the presenter's operations with the callback it uses to deliver either a loaded splash or
 * an error.
 */
package com.velvotia.splash.presenters;

import com.velvotia.splash.model.SplashResponse;

import java.io.File;

public class _SplashContracts {

    public interface SplashPresenter {
        void loadSplash();
        void saveNewSplash(File internalFilesDir, String logoLink, String patternLink, SplashResponse response);
        void destroy();
    }

    public interface SplashResolveHandler {
        /**
         * Gets a response and null on success, or null and the error on failure.
         */
        void splashLoaded(SplashResponse response, Throwable throwable);
    }

}
