/*
 * Retrofit description of one paged GET for latest content, filtered by search text, auth code,
 * date range and category, and parsed into a News list.
 */
package com.velvotia.neo.main.search.repo;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchNewsService {

    /**
     * page fills the path segment; every other argument becomes a query parameter.
     */
    @GET("content/v1/latest/{page}")
    Observable<ArrayList<News>> getSearchedNews(@Path("page") int page, @Query("search") String searchTerm, @Query("auth_code") String authCode , @Query("date_start") long dateStart , @Query("date_finish") long dateFinish , @Query("category") int category);

}
