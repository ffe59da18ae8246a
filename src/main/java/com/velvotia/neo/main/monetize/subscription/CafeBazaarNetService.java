/*
 * Retrofit form-POST declarations that report a store purchase to the server. One is for a cart
 * purchase and one is for a subscription, and both send the sku and the purchase token.
 */
package com.velvotia.neo.main.monetize.subscription;

import com.velvotia.neo.main.monetize.subscription.model.DefaultResponseModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CafeBazaarNetService {
    String ENDPOINT_CAFE_CART = "v3/cafe/cart";
    String ENDPOINT_CAFE_SUBSCRIPTION = "v3/cafe/subscription";

    /**
     * Here items is sent as an int and total_price as a long, unlike CartNetService.pay, which
     * sends both as strings.
     */
    @POST(ENDPOINT_CAFE_CART)
    @FormUrlEncoded
    Observable<DefaultResponseModel> buyPdfFromCafe(
            @Field("items") int items,
            @Field("total_price") long totalPrice,
            @Field("sku") String sku,
            @Field("purchase_token") String token
    );

    /**
     * Identifies the subscription by an int id rather than items and a price.
     */
    @POST(ENDPOINT_CAFE_SUBSCRIPTION)
    @FormUrlEncoded
    Observable<DefaultResponseModel> buyCafeSubscription(
            @Field("id") int id,
            @Field("sku") String sku,
            @Field("purchase_token") String token
    );
}
