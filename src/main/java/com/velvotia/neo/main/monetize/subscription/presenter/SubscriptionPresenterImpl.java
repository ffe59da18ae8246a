/*
 * Runs the subscription network calls through Retrofit and hands each result to the view on the
 * Android main thread. Each request builds a SubscriptionNetService proxy and subscribes on the IO
 * scheduler. Its rx Subscription is kept in a set so destroy can cancel whatever is still running.
 * Failures of the list and status calls are only printed, while a failure of the payment-method
 * call becomes a message passed to the view.
 */
package com.velvotia.neo.main.monetize.subscription.presenter;

import com.velvotia.neo.main.monetize.subscription.repo.SubscriptionNetService;

import java.util.HashSet;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscriptionPresenterImpl implements SubscriptionContract.SubscriptionPresenter {

    private SubscriptionContract.SubscriptionView view;
    private Retrofit retrofit;
    /**
     * Holds every request this presenter starts; entries are never removed, so finished
     * subscriptions stay in the set until the presenter is dropped.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public SubscriptionPresenterImpl(SubscriptionContract.SubscriptionView view, Retrofit retrofit) {
        this.view = view;
        this.retrofit = retrofit;
    }


    @Override
    public void getSubscriptionInfo() {

        subscriptions.add(retrofit.create(SubscriptionNetService.class)
                .getSubscriptionsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> view.subscriptionInfoLoaded(list),
                        this::handleError
                ));

    }

    /**
     * Unlike the other two calls, errors here reach the view, converted to text by
     * getErrorMessage.
     */
    @Override
    public void loadPaymentMethods(long charge_id, String type) {

        subscriptions.add(retrofit.create(SubscriptionNetService.class)
                .getGateWays(charge_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        cartResult -> view.paymentMethodsLoaded(cartResult),
                        t -> view.handlePaymentMethodsError(getErrorMessage(t))
                ));

    }

    @Override
    public void getSubscriptionStatus() {

        subscriptions.add(retrofit.create(SubscriptionNetService.class)
                .getSubscriptionStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> view.onSubscriptionStatusFetched(response),
                        this::handleError
                ));
    }


    // HANDLE NETWORK ERROR
    private void handleError(Throwable t) {
        t.printStackTrace();
    }


    // GET ERROR MESSAGE
    private String getErrorMessage(Throwable e) {
        // Only an HTTP error has a body to read, so a 4xx or 5xx whose body is {"message":"Invalid
        // voucher"} yields "Invalid voucher". A body that is null, not JSON, lacks "message" or
        // can't be read lands in the catch and returns the fixed fallback text. Any non-HTTP
        // error, such as a timeout, returns the same fallback.
        if (e instanceof HttpException) {
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                JSONObject jObjError = new JSONObject(body.string());
                return jObjError.getString("message");
            } catch (Exception ex) {
                return "خطایی رخ داده است";
            }
        } else {
            return "خطایی رخ داده است";
        }
    }



    // SET VIEW
    @Override
    public void setView(Object _view) {
        // Casts without a check, so an object that is not a SubscriptionView throws
        // ClassCastException.
        this.view = (SubscriptionContract.SubscriptionView) _view;
    }


    // DESTROY
    @Override
    public void destroy() {
        // Cancels only subscriptions that are still active. The set is not cleared, so a repeated
        // destroy skips them, and new requests can still be started afterwards.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }
}
