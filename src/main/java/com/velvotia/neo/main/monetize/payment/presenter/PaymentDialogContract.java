/*
 * Pairs a presenter that starts a cart payment or a wallet payment with the view that receives
 * each result. pay leads to onPaymentInfoReceived and payWithWallet leads to
 * onPayWithWalletResponse.
 */
package com.velvotia.neo.main.monetize.payment.presenter;

import com.velvotia.neo.main.monetize.BaseView;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.payment.model.PayWalletResponse;

import ir.velvotia.news.core.presentation.BasePresenter;

public interface PaymentDialogContract {
    interface PaymentDialogPresenter extends BasePresenter {
        void pay(String items, String totalPrice);

        void payWithWallet(String token);
    }

    interface PaymentDialogView extends BaseView {
        void onPaymentInfoReceived(CartResult p);

        void onPayWithWalletResponse(PayWalletResponse p);
    }
}
