/*
 * Defines a view and presenter pair for a featured-news screen. The presenter exposes load methods
 * for featured, breaking and podcast news, plus actStarted and destroy. The view receives each
 * result through a callback that carries either data or a Throwable.
 */
package com.velvotia.neo.main.news.contract;

import com.velvotia.neo.general.model.newsModel.BreakingNews;
import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

public class FeaturedNewsContract {
    public interface FeaturedNewsView {
        void FeaturedNewsPresenterActStarted();
        void featuredNewsResponse(ArrayList<News> news, Throwable error);
        void breakingNewsResponse(BreakingNews breakingNews, Throwable error);
        void podCastNewsResponse(ArrayList<News> news, Throwable error);
    }

    public interface FeaturedNewsLoaderPresenter {
        void actStarted();
        void loadFeaturedNewsWithAuthCode(int page, String authCode);
        void loadBreakingNews();
        /**
         * Loads the first podcast news for a category and page, with the auth code and an offset.
         */
        void loadFirstPodCastNews(int categoryID, int page, String authCode, int offset);
        void destroy();
    }
}
