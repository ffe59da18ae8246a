/*
 * Declares a GET on content/v1/latest/1 that returns a list of News, selected by post id, auth
 * code and an is_related query flag.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RelatedNewsService {

    @GET("content/v1/latest/1")
    Observable<ArrayList<News>> getRelatedNews(@Query("id") long id, @Query("auth_code") String authCode,
                                               @Query("is_related") boolean is_related);
}
