/*
 * Loads news related to a given post by calling the latest-content endpoint with the related flag
 * always set to true. The request runs on the IO scheduler and the resulting list is delivered on
 * the Android main thread.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RelatedNewsRepo {

    private RelatedNewsService relatedNewsApi;

    public RelatedNewsRepo(RelatedNewsService relatedNewsApi) {
        this.relatedNewsApi = relatedNewsApi;
    }

    public Observable<ArrayList<News>> loadRelatedNews(long id, String authCode) {
        return this.relatedNewsApi.getRelatedNews(id,authCode, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
