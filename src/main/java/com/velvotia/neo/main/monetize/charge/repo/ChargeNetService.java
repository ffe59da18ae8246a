/*
 * Retrofit interface on the v3/credit endpoint. A GET returns price information, and a
 * form-encoded POST that sends the chosen price as field id returns a cart of gateways.
 */
package com.velvotia.neo.main.monetize.charge.repo;

import com.velvotia.neo.main.monetize.charge.model.Charge;
import com.velvotia.neo.main.monetize.payment.model.CartResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ChargeNetService {

    String ENDPOINT_CREDIT = "v3/credit";

    @FormUrlEncoded
    @POST(ENDPOINT_CREDIT)
    Observable<CartResult> getGateways(@Field("id") long priceId);

    @GET(ENDPOINT_CREDIT)
    Observable<Charge> getChargeInfo();

}
