/*
 * Retrofit declaration that GETs v3/voucher/consume/ with the code as the last path segment and
 * emits a GiftCardResponse.
 */
package com.velvotia.neo.main.account.profile.voucher.repo;

import com.velvotia.neo.main.account.profile.voucher.model.GiftCardResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface GiftCardNetService {
    @GET("v3/voucher/consume/{code}")
    Observable<GiftCardResponse> checkGiftCardCode(@Path("code") String code);
}
