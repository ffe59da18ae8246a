/*
 * Presenter that passes splash loading and saving to SplashRepo and reports each load result to a
 * SplashResolveHandler. Every Rx subscription started by loadSplash or saveNewSplash goes into one
 * set, so destroy can cancel them all when the owning screen goes away.
 */
package com.velvotia.splash.presenters;

import com.velvotia.splash.model.SplashResponse;
import com.velvotia.splash.splashRepo.SplashRepo;

import java.io.File;
import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class SplashPresenterImpl implements _SplashContracts.SplashPresenter {
    private _SplashContracts.SplashResolveHandler splashResolveHandler;
    private SplashRepo splashRepo;
    /**
     * Holds the subscriptions from both load and save calls, so destroy covers each of them.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Inject
    public SplashPresenterImpl(SplashRepo splashRepo, _SplashContracts.SplashResolveHandler splashResolveHandler) {
        this.splashResolveHandler = splashResolveHandler;
        this.splashRepo = splashRepo;
    }

    @Override
    public void loadSplash() {
        // Success and failure both call the same handler method, with exactly one of its two
        // arguments non-null.
        subscriptions.add(splashRepo.getSplash()
                .subscribe(
                        splashResponse -> splashResolveHandler.splashLoaded(splashResponse, null),
                        throwable -> splashResolveHandler.splashLoaded(null, throwable)
                ));
    }

    @Override
    public void saveNewSplash(File internalFilesDir, String logoLink, String patternLink, SplashResponse response) {
        // The file names are fixed, so each save replaces the earlier data.json, logo.png and
        // pattern.png in the given directory.
        File JSON = new File(internalFilesDir, "data.json");
        File logo = new File(internalFilesDir, "logo.png");
        File pattern = new File(internalFilesDir, "pattern.png");
        subscriptions.add(splashRepo.doJob(logoLink, patternLink, JSON, logo, pattern, response));
    }


    @Override
    public void destroy() {
        // Subscriptions that have already finished or been cancelled are skipped.
        if (subscriptions != null)
            for (Subscription subscription : subscriptions)
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
    }
}
