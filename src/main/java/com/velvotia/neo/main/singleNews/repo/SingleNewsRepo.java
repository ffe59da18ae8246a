/*
 * Fetches either a named page or a single post by id. Each request runs on the IO scheduler, and
 * its result is delivered on the Android main thread.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingleNewsRepo {

    private SingleNewsService newsApi;

    public SingleNewsRepo(SingleNewsService newsApi) {
        this.newsApi = newsApi;
    }

    public Observable<News> loadPageWithAuth(String pageName, String authCode) {
        return this.newsApi.getPage(pageName, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result is a list even for one post, because the service declares this endpoint's
     * response as a list.
     */
    public Observable<ArrayList<News>> loadSingleNews(long id, String authCode) {
        return this.newsApi.getSingleNews(id, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
