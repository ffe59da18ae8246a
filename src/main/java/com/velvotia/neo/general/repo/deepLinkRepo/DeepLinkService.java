/*
 * Retrofit interface that asks the server for the numeric post id matching a slug.
 */
package com.velvotia.neo.general.repo.deepLinkRepo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeepLinkService {
    @GET("application/v1/post")
    Observable<Integer> getNewsIdFromUrl(
            @Query("slug") String url
    );
}
