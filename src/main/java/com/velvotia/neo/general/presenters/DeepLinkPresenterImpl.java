/*
 * Asks DeepLinkService, created from the given Retrofit, for the news id behind an encoded url.
 * The request runs on the io scheduler and returns on the Android main thread. The view gets the
 * Integer id with null, or null with the throwable. Only the latest Subscription is kept, so
 * destroy cancels just the most recent request.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.deepLinkRepo.DeepLinkService;

import retrofit2.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeepLinkPresenterImpl implements DeepLinkContract.DeepLinkPresenter {

    private Subscription subscription;

    private DeepLinkContract.DeepLinkPresenterView deepLinkPresenterView;

    private Retrofit retrofit;

    public DeepLinkPresenterImpl(DeepLinkContract.DeepLinkPresenterView deepLinkPresenterView, Retrofit retrofit) {
        this.deepLinkPresenterView = deepLinkPresenterView;
        this.retrofit = retrofit;
    }

    @Override
    public void getNewsIdFromUrlEncode(String urlEncode) {
        // This assignment replaces any earlier subscription without unsubscribing it, so an
        // earlier request can still finish and report to the view.
        subscription = retrofit.create(DeepLinkService.class)
                .getNewsIdFromUrl(urlEncode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer newsId) {
                        deepLinkPresenterView.newsIdLoaded(newsId, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        deepLinkPresenterView.newsIdLoaded(null, throwable);
                    }
                });
    }

    @Override
    public void setView(Object o) {
        // The cast throws ClassCastException for any object that is not a DeepLinkPresenterView.
        // The callbacks read this field when they fire, so they reach the new view.
        deepLinkPresenterView = (DeepLinkContract.DeepLinkPresenterView) o;
    }

    @Override
    public void destroy() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
