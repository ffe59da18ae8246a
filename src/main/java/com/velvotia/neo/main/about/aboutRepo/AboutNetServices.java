/*
 * Retrofit service with one GET call to application/v1/about, whose two boolean query parameters
 * carry payment flags, returned as an RxJava Observable.
 */
package com.velvotia.neo.main.about.aboutRepo;

import com.velvotia.neo.main.about.aboutRepo.model.AboutResultHolder;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AboutNetServices {

    @GET("application/v1/about")
    Observable<AboutResultHolder> getAbout(@Query("is_charkhoneh") boolean isChaharkhune, @Query("is_cafebazaar") boolean isCafeBazaarPayment);
}
