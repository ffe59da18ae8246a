/*
 * Sends a gift-card code to the server and reports the result or an error message to the view.
 * checkGiftCardCode runs the request on the IO scheduler and delivers the response to
 * onGiftCodeChecked on the main thread. On failure, getErrorMessage turns the throwable into text
 * for onErrorOccurred before the error is logged. Subscriptions are collected so that destroy can
 * cancel pending requests.
 */
package com.velvotia.neo.main.account.profile.voucher.presenter;

import android.util.Log;

import com.velvotia.neo.main.account.profile.voucher.contract.GiftCardContract;
import com.velvotia.neo.main.account.profile.voucher.repo.GiftCardNetService;

import java.util.HashSet;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GiftCodeCheckedPresenterImp implements GiftCardContract.GiftCardPresenter {
    private HashSet<Subscription> subscriptions = new HashSet<>();
    private GiftCardContract.GiftCardView view;
    private Retrofit retrofit;
    
    public GiftCodeCheckedPresenterImp(GiftCardContract.GiftCardView view, Retrofit retrofit) {
        this.view = view;
        this.retrofit = retrofit;
    }
    
    @Override
    public void checkGiftCardCode(String code) {
        subscriptions.add(retrofit.create(GiftCardNetService.class).checkGiftCardCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.onGiftCodeChecked(response);
                }, throwable -> {
                    // The view is told first and the log entry is written after, so what the user
                    // sees does not depend on logging.
                    view.onErrorOccurred(getErrorMessage(throwable));
                    Log.e("API error","an error occurred on checkGiftCardCode API -> "+throwable.getMessage());
                }));
    }
    
    /**
     * The error body is read as raw JSON and its "message" string is returned. For example,
     * {"message":"expired"} gives "expired". A missing key, bad JSON, a null body or a non-HTTP
     * failure all give the fixed fallback text.
     */
    private String getErrorMessage(Throwable throwable){
        if (throwable instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
            try {
                return new JSONObject(errorBody.string()).getString("message");
            } catch (Exception e) {
                return "خطایی رخ داده است";
            }
        } else {
            return "خطایی رخ داده است";
        }
    }
    
    @Override
    public void destroy() {
        // Any subscription still active is unsubscribed, so late responses are not delivered to a
        // view that is destroyed.
        if (subscriptions != null)
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
    
    }
}
