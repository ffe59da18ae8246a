/*
 * Declares two Retrofit GETs. One reads content/v1/latest/1 by post id, the same path the
 * related-news call uses but without the is_related flag. The other loads a page whose name fills
 * the path segment.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SingleNewsService {

    @GET("content/v1/latest/1")
    Observable<ArrayList<News>> getSingleNews(@Query("id") long id, @Query("auth_code") String authCode);

    @GET("page/{page_name}")
    Observable<News> getPage(@Path("page_name") String pageName, @Query("auth_code") String authCode);
}
