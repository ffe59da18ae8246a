/*
 * Declares a Retrofit POST to useraction/v1/like. The post id, the auth code and the like type all
 * travel as URL query parameters rather than in a body.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.main.singleNews.repo.model.LikeResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LikeService {

    @POST("useraction/v1/like")
    Observable<LikeResponse> likeNews(@Query("post_id") long postId, @Query("auth_code") String authCode,
                                      @Query("type") String type);
}
