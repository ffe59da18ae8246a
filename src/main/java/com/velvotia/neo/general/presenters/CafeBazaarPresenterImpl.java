/*
 * Sends the pdf and subscription purchase requests through a CafeBazaarNetService created from the
 * given Retrofit. Each request runs on the io scheduler, and its result is delivered on the
 * Android main thread. On success the view gets the response and null; on failure it gets null and
 * the throwable. Every Subscription goes into a set that destroy walks to cancel the live ones.
 * setView can swap the view, and the callbacks use whichever view is current when they fire.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.main.monetize.subscription.CafeBazaarNetService;

import java.util.HashSet;

import retrofit2.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CafeBazaarPresenterImpl implements CafeBazaarContract.CafeBazaarPresenter {

    private HashSet<Subscription> subscriptions = new HashSet<>();
    private CafeBazaarContract.CafeBazaarView cafeBazaarView;
    private Retrofit retrofit;

    public CafeBazaarPresenterImpl(CafeBazaarContract.CafeBazaarView cafeBazaarView, Retrofit retrofit) {
        this.cafeBazaarView = cafeBazaarView;
        this.retrofit = retrofit;
    }

    @Override
    public void buyPdfFromCafe(int cafePrice, long cafeId, String cafePackageName, String cafeProductId) {
        // retrofit.create builds a new service proxy on every call, and the request starts only
        // when subscribe runs.
        subscriptions.add(retrofit.create(CafeBazaarNetService.class).buyPdfFromCafe(cafePrice, cafeId,
                cafePackageName, cafeProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultResponseModel ->
                                cafeBazaarView.buyPdfInfoLoaded(defaultResponseModel, null),
                        throwable ->
                                cafeBazaarView.buyPdfInfoLoaded(null, throwable)));
    }

    @Override
    public void buySubscriptionFromCafe(int cafeType, String cafePackageName, String cafeProductId) {
        subscriptions.add(retrofit.create(CafeBazaarNetService.class).buyCafeSubscription(
                cafeType, cafePackageName, cafeProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultResponseModel ->
                                cafeBazaarView.buySubscriptionInfoLoaded(defaultResponseModel, null),
                        throwable ->
                                cafeBazaarView.buySubscriptionInfoLoaded(null, throwable)));

    }

    @Override
    public void setView(Object o) {
        // The cast throws ClassCastException for any object that is not a CafeBazaarView.
        cafeBazaarView = (CafeBazaarContract.CafeBazaarView) o;

    }

    @Override
    public void destroy() {
        for (Subscription subscription : subscriptions) {
            // Subscriptions that have already ended are skipped, and null entries are passed over.
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }
}
