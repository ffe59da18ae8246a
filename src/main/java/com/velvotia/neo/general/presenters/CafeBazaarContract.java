/*
 * Groups the presenter and view interfaces for buying a pdf or a subscription. Each view method
 * receives a DefaultResponseModel or a Throwable, and the implementation passes null for whichever
 * one is absent.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.main.monetize.BaseView;
import com.velvotia.neo.main.monetize.subscription.model.DefaultResponseModel;

import ir.velvotia.news.core.presentation.BasePresenter;

public class CafeBazaarContract {
    public interface CafeBazaarPresenter extends BasePresenter {
        void buyPdfFromCafe(int cafePrice, long cafeId, String cafePackageName, String cafeProductId);

        void buySubscriptionFromCafe(int cafeType, String cafePackageName, String cafeProductId);


    }

    public interface CafeBazaarView extends BaseView {
        void buyPdfInfoLoaded(DefaultResponseModel defaultResponseModel, Throwable error);

        void buySubscriptionInfoLoaded(DefaultResponseModel defaultResponseModel, Throwable error);

    }

}
