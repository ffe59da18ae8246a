/*
 * Retrofit declaration of the single GET call that returns the home page model.
 */
package com.velvotia.neo.general.repo.homeRepo;

import com.velvotia.neo.general.model.homeModel.Home;

import retrofit2.http.GET;

import rx.Observable;

public interface HomeService {
    @GET("v3/home")
    Observable<Home> getHomePage();
}
