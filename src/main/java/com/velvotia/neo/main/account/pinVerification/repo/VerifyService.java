/*
 * Retrofit interface for the member verify and resend endpoints. Each method sends a POST with its
 * arguments as query parameters rather than a body, and emits the parsed response through an
 * RxJava Observable.
 */
package com.velvotia.neo.main.account.pinVerification.repo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.main.account.pinVerification.repo.model.PinVerification;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VerifyService {
    @POST("useraction/v1/member/verify")
    Observable<PinVerification> getAuthCode(@Query("mobile")String mobile, @Query("code") String code, @Query("is_email")boolean isEmail);

    @POST("useraction/v1/member/resend")
    Observable<ResultResponse> resendOTP(@Query("mobile")String mobile,
                                         @Query("is_email")boolean isEmail);

}
