/*
 * Retrofit declarations for member actions, each carrying an auth_code query parameter except the
 * about call, which takes only a boolean flag.
 */
package com.velvotia.neo.general.repo.userRepo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.UserInteractionResponse;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.main.monetize.subscription.model.DefaultResponseModel;

import ir.velvotia.news.core.service.model.PremiumInfo;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserStatusService {
    /**
     * The no-cache request header makes an HTTP cache revalidate with the server instead of
     * answering the status from a stored copy.
     */
    @Headers("Cache-Control: no-cache")
    @GET("useraction/v1/member/status")
    Observable<UserStatus> getUserStatus(
            @Query("auth_code") String authCode
    );

    @POST("useraction/v1/member/subscribe")
    Observable<ResultResponse> subscribeUser(
            @Query("auth_code") String authCode);

    @GET("application/v1/about")
    Observable<PremiumInfo> getInfo(
            @Query("is_charkhoneh") boolean op
    );

    /**
     * Both values travel as query parameters of a POST that has no body.
     */
    @POST("application/v1/fcmtoken")
    Observable<UserInteractionResponse> sendFcmToken(
            @Query("fcm_token") String token,
            @Query("auth_code") String authCode
    );
    @POST("v3/state")
    Observable<DefaultResponseModel> sendBuildState(
            @Query("auth_code") String authCode,
            @Query("state") String state
    );

    /**
     * Logout is a GET that carries only the auth code in the query string.
     */
    @GET("application/v1/logout")
    Observable<UserInteractionResponse> logout(@Query("auth_code") String authCode);
}
