/*
 * Forwards ad requests to AdsRepo and hands the results back to the view. loadAds reports either
 * the ads or the error through one view callback, with the other argument null. setLog sends its
 * request and ignores both its result and its error. Each call adds its Subscription to a set so
 * destroy can cancel any still active. No schedulers are set here, so the repo's Observable
 * decides which thread the callbacks run on.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.advRepo.AdsRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class AdsPresenterImp implements _AdsContracts.AdsPresenter {
    private HashSet<Subscription> subscriptions = new HashSet<>();
    private _AdsContracts.adsView adsView;
    private AdsRepo adsRepo;


    @Inject
    public AdsPresenterImp(AdsRepo adsRepo, _AdsContracts.adsView adsView) {
        this.adsView = adsView;
        this.adsRepo = adsRepo;
    }

    @Override
    public void loadAds(String url, String userAgent, int zoneId, long timestamp) {
        subscriptions.add(adsRepo.getAds(url, userAgent, zoneId, timestamp)
                .subscribe(ads -> adsView.advertisementLoaded(ads, null),
                        error -> adsView.advertisementLoaded(null, error)));

    }

    @Override
    public void setLog(String logUrl, int bannerId, int campaignId, int zoneId, String cb, long timestamp) {
        // The empty error handler keeps a failed log request from surfacing as an
        // OnErrorNotImplementedException in RxJava.
        subscriptions.add(adsRepo.setLog(logUrl, bannerId, campaignId, zoneId, cb, timestamp)
                .subscribe(adsLog -> {
                        },
                        error -> {
                        }));
    }

    @Override
    public void destroy() {
        // Unsubscribes only the subscriptions not already ended, and does not notify the view.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }
}
