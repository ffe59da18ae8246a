/*
 * Retrofit declarations for news content: five calls share the paged latest-content path and
 * differ only in which query parameters they add, and one fetches breaking news without arguments.
 */
package com.velvotia.neo.general.repo.newsRepo;

import com.velvotia.neo.general.model.newsModel.BreakingNews;
import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NewsService {

    @GET("content/v1/latest/{page}")
    Observable<ArrayList<News>> getNews(
            @Path("page") int page,
            @Query("auth_code") String authCode
    );

    @GET("content/v1/latest/{page}")
    Observable<ArrayList<News>> getFeaturedNews(
            @Path("page") int page,
            @Query("auth_code") String authCode,
            @Query("is_feature") boolean isFeature
    );

    @GET("application/v1/breaking")
    Observable<BreakingNews> getBreakingNews();

    @GET("content/v1/latest/{page}")
    Observable<ArrayList<News>> getPopNews(
            @Path("page") int page,
            @Query("auth_code") String authCode,
            @Query("orderby") String orderBy
    );

    @GET("content/v1/latest/{page}")
    Observable<ArrayList<News>> getCategoryNews(
            @Path("page") int page,
            @Query("auth_code") String authCode,
            @Query("category") int category
    );

    /**
     * Same as the category query, plus an offset query parameter.
     */
    @GET("content/v1/latest/{page}")
    Observable<ArrayList<News>> getFirstPodCastNews(
            @Path("page") int page,
            @Query("auth_code") String authCode,
            @Query("category") int category,
            @Query("offset") int offset
    );
}
