/*
 * Pairs a news list view, which receives loaded news or an error through newsLoaded, with a
 * presenter that loads popular or latest news by page and auth value.
 */
package com.velvotia.neo.main.news.contract;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

public class NewsContract {
    public interface NewsView {
        void NewsPresenterActStarted();
        void newsLoaded(ArrayList<News> news, Throwable error);
    }

    public interface NewsLoaderPresenter {
        void actStarted();
        void loadPopNews(int id, int page, String auth);
        void loadLatestNewsDataWithAuthCode(int categoryID, int page, String authCode);
        void destroy();
    }
}
