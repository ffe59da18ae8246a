/*
 * Runs the two CartNetService requests on an IO thread and hands each result or error to the view
 * on the main thread. Every request's Subscription goes into one set, so destroy can cancel all
 * pending work. Failures go through onError, which turns each kind of failure into a message for
 * the view.
 */
package com.velvotia.neo.main.monetize.payment.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.monetize.ApiError;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.payment.model.PayWalletResponse;
import com.velvotia.neo.main.monetize.payment.repo.CartNetService;

import java.net.SocketTimeoutException;
import java.util.HashSet;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentDialogPresenterImpl implements PaymentDialogContract.PaymentDialogPresenter {

    private PaymentDialogContract.PaymentDialogView view;
    private CartNetService cartNetService;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public PaymentDialogPresenterImpl(PaymentDialogContract.PaymentDialogView view, Context context) {
        this.view = view;
        // Relative endpoints such as v3/cart resolve against the base API URL given here.
        cartNetService = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context).create(CartNetService.class);
    }

    @Override
    public void payWithWallet(String token) {
        // The token is used as the whole request URL, because CartNetService.payWithWallet takes
        // it through @Url.
        subscriptions.add(cartNetService.payWithWallet(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payWalletResponse -> view.onPayWithWalletResponse(payWalletResponse),
                        throwable -> onError(throwable)));
    }

    @Override
    public void pay(String items, String totalPrice) {
        subscriptions.add(cartNetService.pay(items, totalPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> view.onPaymentInfoReceived(c),
                        thr -> onError(thr)));
    }


    /**
     * For an HTTP error, the JSON error body is parsed into ApiError and its message is shown. If
     * reading or parsing fails, a generic message is used instead. A timeout gets its own message,
     * and any other error prints its stack trace and then shows the generic text.
     */
    private void onError(Throwable th) {
        if (th instanceof HttpException) {
            ResponseBody body = ((HttpException) th).response().errorBody();
            try {
                // body.string() consumes the response body, so it can be read only once here.
                ApiError error = new Gson().fromJson(body.string(), ApiError.class);
                view.onErrorOccurred(error.getMessage());
            } catch (Exception e) {
                view.onErrorOccurred("خطایی رخ داده است");
            }

        } else if (th instanceof SocketTimeoutException) {
            view.onErrorOccurred("سرور پاسخ نمی دهد");
        } else {
            th.printStackTrace();
            view.onErrorOccurred("خطایی رخ داده است");
        }
    }

    @Override
    public void setView(Object view) {
        // A view that does not implement PaymentDialogView throws ClassCastException here.
        this.view = (PaymentDialogContract.PaymentDialogView) view;
    }

    @Override
    public void destroy() {
        // Unsubscribes each subscription that is still active, so no callback reaches the view
        // after destroy. Finished ones are skipped through isUnsubscribed.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        }

    }
}
