/*
 * Retrofit declaration that POSTs the code, price and items as form fields to v3/voucher/check/
 * and emits the parsed CheckDiscountResponse.
 */
package com.velvotia.neo.main.account.profile.voucher.repo;

import com.velvotia.neo.main.account.profile.voucher.model.CheckDiscountResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DiscountNetService {
    @FormUrlEncoded
    @POST("v3/voucher/check/")
    Observable<CheckDiscountResponse> checkDiscountCode(@Field("code") String code,@Field("price") String price,@Field("items") String items);
}
