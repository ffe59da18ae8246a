/*
 * Exposes the news list queries of NewsService as Observables that subscribe on the io scheduler
 * and emit on the Android main thread. Most methods pass their arguments straight through, but two
 * fill in or reorder parameters before calling the service.
 */
package com.velvotia.neo.general.repo.newsRepo;

import com.velvotia.neo.general.model.newsModel.BreakingNews;
import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsRepo {

    private NewsService api;

    public NewsRepo(NewsService api) {
        this.api = api;
    }

    public Observable<ArrayList<News>> getNews(int page, String authCode) {
        return api.getNews(page, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<News>> getFeaturedNews(int page, String authCode, boolean isFeature) {
        return api.getFeaturedNews(page, authCode, isFeature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BreakingNews> getBreakingNews() {
        return api.getBreakingNews()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixes the sort order to "popular", which the service sends as the orderby query parameter.
     */
    public Observable<ArrayList<News>> getPopNews(int page, String authCode) {
        return api.getPopNews(page, authCode, "popular")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes category first, but the service method takes page first, so the arguments are
     * reordered here; swapping the two ints at a call site would query the wrong page and category
     * without any error.
     */
    public Observable<ArrayList<News>> getCategorizedNews(int category, int page, String authCode) {
        return api.getCategoryNews(page, authCode, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<News>> getFirstPodCastNews(int category, int page, String authCode, int offset) {
        return api.getFirstPodCastNews(page, authCode, category, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
