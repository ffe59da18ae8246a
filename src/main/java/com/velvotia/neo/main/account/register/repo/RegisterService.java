/*
 * Declares the registration endpoint for Retrofit, which builds the implementation. Every argument
 * goes as a URL query parameter on the POST, and the booleans are sent as true or false.
 */
package com.velvotia.neo.main.account.register.repo;

import com.velvotia.neo.general.model.ResultResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

@SuppressWarnings("ALL")
public interface RegisterService {

    @POST("useraction/v1/member/register")
    Observable<ResultResponse> register(@Query("mobile") String mobile,
                                        @Query("fcm_token") String fcmToken,
                                        @Query("is_charkhoneh") boolean isCharkhoneh,
                                        @Query("is_cafebazaar") boolean isCafebazaar,
                                        @Query("is_normal") boolean isNormal,
                                        @Query("is_email") boolean isEmail);
}
