/*
 * Loads the purchased items for PurchasedContract.View from the v3/purchased endpoint. It builds a
 * Retrofit client for the app's API URL and runs the call on the io scheduler. Results are
 * delivered on the Android main thread. The subscription is kept, so destroy can cancel a request
 * that is still running.
 */
package com.velvotia.neo.main.purchased;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.purchased.model.Purchased;

import java.util.List;

import okhttp3.HttpUrl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchasedPresenter implements PurchasedContract.Presenter {
    private Context mContext;
    private PurchasedContract.View mView;
    private Subscription subscription;

    public PurchasedPresenter(Context context, PurchasedContract.View transactionsView) {
        this.mContext = context;
        this.mView = transactionsView;
    }

    @Override
    public void getTransactions() {
        // Every call replaces the stored subscription, so destroy can cancel only the most recent
        // request.
        subscription =
                RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), mContext)
                .create(PurchasedService.class)
                .getTransactions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Purchased>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors give the view no callback, so the screen stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Purchased> purchaseds) {
                        mView.onTransactionsLoaded(purchaseds);
                    }
                });
    }

    /**
     * Unsubscribes only when a request was started and is still active. Calling this before
     * getTransactions does nothing.
     */
    @Override
    public void destroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
