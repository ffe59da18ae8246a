/*
 * Wraps the account calls of UserStatusService, from status lookup and subscription to FCM token
 * upload, build state reporting and logout. Every method forwards its arguments to the matching
 * service call, subscribes on the io scheduler and delivers the result on the Android main thread,
 * so subscribers may touch views directly. The request is made only once the returned Observable
 * is subscribed.
 */
package com.velvotia.neo.general.repo.userRepo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.UserInteractionResponse;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.main.monetize.subscription.model.DefaultResponseModel;

import ir.velvotia.news.core.service.model.PremiumInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserStatusRepo {

    private UserStatusService userStatusApi;

    public UserStatusRepo(UserStatusService userStatusApi) {
        this.userStatusApi = userStatusApi;
    }

    public Observable<UserStatus> getUserStatusResponse(String auth) {
        return userStatusApi.getUserStatus(auth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultResponse> subscribeUser(String authCode) {
        return userStatusApi.subscribeUser(authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The flag is passed unchanged as the is_charkhoneh query parameter of the about endpoint.
     */
    public Observable<PremiumInfo> premiumInfo(boolean op) {
        return userStatusApi.getInfo(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Token comes first here and in the service, matching the fcm_token and auth_code parameter
     * order.
     */
    public Observable<UserInteractionResponse> sendFcmToken(String token, String authCode) {
        return userStatusApi.sendFcmToken(token, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Auth code comes before state in both this method and the service.
     */
    public Observable<DefaultResponseModel> sendBuildState(String authCode, String state) {
        return userStatusApi.sendBuildState(authCode, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserInteractionResponse> logOut(String authCode) {
        return userStatusApi.logout(authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
