/*
 * Retrofit service with one call that fetches splash metadata behind a boolean query flag and one
 * that downloads a raw body from any URL.
 */
package com.velvotia.splash.splashRepo;

import com.velvotia.splash.model.SplashResponse;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface SplashNetServices {
    @GET("application/v1/splash")
    Observable<SplashResponse> getSplash(@Query("is_charkhoneh") boolean isChar);

    @GET
    Observable<ResponseBody> downloadImage(@Url String url);

}
