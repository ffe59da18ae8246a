/*
 * Pairs a presenter with a view for the charge screen. The presenter fetches prices, and gateways
 * for a chosen price id, and the view receives each result through its matching callback.
 */
package com.velvotia.neo.main.monetize.charge.presenter;

import com.velvotia.neo.main.monetize.BaseView;
import com.velvotia.neo.main.monetize.charge.model.Charge;
import com.velvotia.neo.main.monetize.payment.model.CartResult;

import ir.velvotia.news.core.presentation.BasePresenter;

public interface ChargeContract {

    interface CharegePresenter extends BasePresenter {
        void getPrices();

        void getGateways(long priceId);
    }

    interface ChargeView extends BaseView {
        void priceLoaded(Charge charge);

        void gatewaysLoaded(CartResult cartResult);
    }

}
