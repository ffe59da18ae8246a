/*
 * Checks a discount code with the server and passes the outcome to the view on the main thread.
 * checkCode creates the network service from the injected Retrofit, runs the request on the IO
 * scheduler and sends the parsed response to discountChecked. Failures go to onError, which sends
 * discountErrorOccurred either the message from the server's error body or a fixed fallback text.
 * Every subscription is kept so that destroy can stop any request still in flight.
 */
package com.velvotia.neo.main.account.profile.voucher.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.velvotia.neo.main.account.profile.voucher.contract.DiscountContract;
import com.velvotia.neo.main.account.profile.voucher.repo.DiscountNetService;
import com.velvotia.neo.main.monetize.ApiError;

import java.util.HashSet;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscountPresenterImp implements DiscountContract.DiscountPresenter {
    /**
     * Subscriptions are added but never removed, so the set gains one entry for each checkCode
     * call.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();
    private DiscountContract.DiscountView view;
    private Retrofit retrofit;
    
    public DiscountPresenterImp(DiscountContract.DiscountView view, Retrofit retrofit) {
        this.view = view;
        this.retrofit = retrofit;
    }
    
    @Override
    public void checkCode(String code,String price,String items) {
        // subscribeOn keeps the network call off the main thread, and observeOn brings both
        // callbacks back to it, so the view may touch widgets directly.
        subscriptions.add(retrofit.create(DiscountNetService.class).checkDiscountCode(code,price,items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.discountChecked(response);
                }, this::onError));
    }
    
    private void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // An HTTP error status carries the server's JSON error body, which Gson maps to
            // ApiError so its message can reach the user.
            ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
            try {
                ApiError apiError = new Gson().fromJson(errorBody.string(), ApiError.class);
                view.discountErrorOccurred(apiError.getMessage());
            } catch (Exception e) {
                Log.e("API error: ", "an error occurred on sendCardForPay API -> " + e.getMessage());
                view.discountErrorOccurred("خطایی رخ داده است");
            }
        } else {
            // Failures that are not HTTP status errors, such as no connection, have no body to
            // read and get the same fallback.
            Log.e("API error: ", "an error occurred on sendCardForPay API -> " + throwable.getMessage());
            view.discountErrorOccurred("خطایی رخ داده است");
        }
    }
    
    @Override
    public void destroy() {
        // Unsubscribing stops any callback from reaching the view after it is gone. Subscriptions
        // that are already finished are skipped.
        if (subscriptions != null)
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
        
    }
}
