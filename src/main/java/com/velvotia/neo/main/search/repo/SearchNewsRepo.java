/*
 * Wraps the search service so each request runs on the IO scheduler and its result is delivered on
 * the Android main thread.
 */
package com.velvotia.neo.main.search.repo;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchNewsRepo {

    private SearchNewsService searchApi;

    public SearchNewsRepo(SearchNewsService searchApi) {
        this.searchApi = searchApi;
    }

    public Observable<ArrayList<News>> searchedNews(String search, String authCode, int page, long dateStart, long dateFinish, int category) {

        // The service takes page first, so the arguments are reordered here; observeOn keeps
        // subscriber callbacks on the main thread, where views may be touched.
        return searchApi.getSearchedNews(page, search, authCode, dateStart, dateFinish , category).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
