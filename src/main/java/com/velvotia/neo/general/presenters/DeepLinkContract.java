/*
 * Pairs a presenter that takes an encoded url with a view that gets back a news id or an error,
 * with the other argument null.
 */
package com.velvotia.neo.general.presenters;

import ir.velvotia.news.core.presentation.BasePresenter;

public class DeepLinkContract {
    public interface DeepLinkPresenter extends BasePresenter {
        void getNewsIdFromUrlEncode(String urlEncode);
    }

    public interface DeepLinkPresenterView {
        void newsIdLoaded(Integer newsId, Throwable error);
    }
}
