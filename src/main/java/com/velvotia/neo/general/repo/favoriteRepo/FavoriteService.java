/*
 * Declares the Retrofit calls for bookmarks: adding and removing use the same path with POST and
 * DELETE, and listing reuses the paged latest-content path filtered by a bookmark flag.
 */
package com.velvotia.neo.general.repo.favoriteRepo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FavoriteService {

    @POST("useraction/v1/bookmark")
    Observable<ResultResponse> setUserFavorite(
            @Query("post_id") long postId,
            @Query("auth_code") String authCode
    );

    @DELETE("useraction/v1/bookmark")
    Observable<ResultResponse> deleteUserFavorite(
            @Query("post_id") long postId,
            @Query("auth_code") String authCode
    );

    /**
     * The page number is placed in the URL path, while the auth code and flag go in the query
     * string.
     */
    @GET("content/v1/latest/{page}")
    Observable<ArrayList<News>> getUserFavorites(
            @Path("page") int page,
            @Query("auth_code") String authCode,
            @Query("is_bookmark") boolean isBookmark
    );
}
