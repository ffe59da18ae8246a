/*
 * Retrofit declarations for the cart endpoints. Both return RxJava Observables.
 */
package com.velvotia.neo.main.monetize.payment.repo;

import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.payment.model.PayWalletResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface CartNetService {
    String ENDPOINT_CART = "v3/cart";


    /**
     * Form-encoded POST that sends items and total_price as strings and parses the reply into
     * CartResult.
     */
    @POST(ENDPOINT_CART)
    @FormUrlEncoded
    Observable<CartResult> pay(@Field("items") String items, @Field("total_price") String totalPrice);

    @GET
    Observable<PayWalletResponse> payWithWallet(@Url String url);
}
