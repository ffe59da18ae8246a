/*
 * Loads the transaction list through Retrofit and RxJava and hands it to the view. Each
 * getTransactions call builds a Retrofit client from the API URL, runs the request on the io
 * scheduler and delivers the result on the Android main thread. It keeps the Subscription so
 * destroy can cancel it.
 */
package com.velvotia.neo.main.transactions;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.transactions.model.Transaction;

import java.util.List;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionsPresenter implements TransactionsContract.Presenter {
    private Context mContext;
    private Subscription subscription;
    private TransactionsContract.View mView;

    public TransactionsPresenter(Context context, TransactionsContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getTransactions() {
        HttpUrl apiUrl = HttpUrl.parse(UrlUtils.getApiUrl());

        // A new Retrofit instance and service are created on every call.
        Retrofit retrofit = RetrofitProvider.provideRetrofit(apiUrl, mContext);
        TransactionsService transactionsService = retrofit.create(TransactionsService.class);
        // Only the latest subscription is kept, so destroy cancels the most recent request.
        subscription = transactionsService.getTransactions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Transaction>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Transaction> transactionList) {
                        mView.onTransactionsLoaded(transactionList);
                    }
                });
    }

    @Override
    public void destroy() {
        // Calling this before any fetch, or a second time, does nothing, since a null or already
        // unsubscribed subscription is skipped.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
