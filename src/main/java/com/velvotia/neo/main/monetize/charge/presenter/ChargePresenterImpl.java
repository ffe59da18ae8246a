/*
 * Loads charge prices, and the gateways for a chosen price, through ChargeNetService. Each request
 * runs on the io scheduler, and its result or error reaches the view on the Android main thread.
 * Every subscription goes into a set that destroy walks to cancel any still active. Failures
 * become one message for the view's onErrorOccurred.
 */
package com.velvotia.neo.main.monetize.charge.presenter;

import com.google.gson.Gson;
import com.velvotia.neo.main.monetize.ApiError;
import com.velvotia.neo.main.monetize.charge.repo.ChargeNetService;

import java.util.HashSet;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargePresenterImpl implements ChargeContract.CharegePresenter {
    private ChargeContract.ChargeView view;
    /**
     * Holds every subscription this presenter starts; the null and unsubscribed checks in destroy
     * skip the ones that have already ended.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();
    private Retrofit retrofit;

    public ChargePresenterImpl(ChargeContract.ChargeView chargeView, Retrofit retrofit) {
        view = chargeView;
        this.retrofit = retrofit;
    }

    @Override
    public void getPrices() {
        // A new service proxy is built from the Retrofit instance on each call.
        subscriptions.add(retrofit.create(ChargeNetService.class)
                .getChargeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charge -> view.priceLoaded(charge)
                        , error -> handleErrorShowing(error)));
    }

    @Override
    public void getGateways(long priceId) {
        subscriptions.add(retrofit.create(ChargeNetService.class)
                .getGateways(priceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartResult -> view.gatewaysLoaded(cartResult),
                        error -> handleErrorShowing(error)));
    }


    /**
     * The server's message, or a general one when there is none, goes to the view.
     */
    private void handleErrorShowing(Throwable throwable) {
        String message = null;
        // Failures that are not HTTP errors, such as I/O errors, skip parsing and get the general
        // message.
        if (throwable instanceof HttpException) {
            try {
                // The error body is read as a string and parsed as ApiError; a null message inside
                // it also falls back to the general text.
                message = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), ApiError.class).getMessage();
            } catch (Exception e) {
                // an unreadable body keeps the general message
            }
        }
        view.onErrorOccurred(message != null ? message : "خطایی رخ داده است");
    }

    @Override
    public void setView(Object view) {
        // The cast throws ClassCastException if the object is not a ChargeView.
        this.view = (ChargeContract.ChargeView) view;
    }

    @Override
    public void destroy() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }

}
