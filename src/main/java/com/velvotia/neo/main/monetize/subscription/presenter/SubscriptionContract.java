/*
 * Pairs the subscription screen's view callbacks with the presenter calls that lead to them, as
 * the shown presenter wires them. getSubscriptionInfo answers through subscriptionInfoLoaded,
 * loadPaymentMethods through paymentMethodsLoaded or handlePaymentMethodsError, and
 * getSubscriptionStatus through onSubscriptionStatusFetched.
 */
package com.velvotia.neo.main.monetize.subscription.presenter;

import com.velvotia.neo.main.monetize.charge.model.Charge;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionStatusResponse;

import ir.velvotia.news.core.presentation.BasePresenter;

public interface SubscriptionContract {

    interface SubscriptionView {
        void subscriptionInfoLoaded(Charge list);
        void paymentMethodsLoaded(CartResult cartResult);
        void handlePaymentMethodsError(String message);
        void onSubscriptionStatusFetched(SubscriptionStatusResponse response);
    }

    interface SubscriptionPresenter extends BasePresenter {
        void getSubscriptionInfo();
        /**
         * The shown implementation posts charge_id as the form field "id" and type as the form
         * field "voucher".
         */
        void loadPaymentMethods(long charge_id, String type);
        void getSubscriptionStatus();
    }
}
