/*
 * Wraps RegisterService.register so that the network call runs on RxJava's io scheduler and its
 * result or error is delivered on the Android main thread.
 */
package com.velvotia.neo.main.account.register.repo;

import com.velvotia.neo.general.model.ResultResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("ALL")
public class RegisterRepo {

    private RegisterService registerService;

    public RegisterRepo(RegisterService registerService) {
        this.registerService = registerService;
    }


    public Observable<ResultResponse> register(String mobile, String fcmToken, boolean isCharkhoneh, boolean isCafebazaar, boolean isNormal, boolean isEmail) {
        // The returned Observable does nothing until it is subscribed, which
        // RegisterPresenterImpl.register does.
        return registerService.register(mobile, fcmToken, isCharkhoneh, isCafebazaar, isNormal, isEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
