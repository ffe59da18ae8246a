/*
 * Retrofit interface for the purchased-items endpoint, returned as an rx Observable list.
 */
package com.velvotia.neo.main.purchased;

import com.velvotia.neo.main.purchased.model.Purchased;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface PurchasedService {
    @GET("v3/purchased")
    Observable<List<Purchased>> getTransactions();
}
