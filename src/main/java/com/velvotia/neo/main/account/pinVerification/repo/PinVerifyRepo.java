/*
 * Wraps the two VerifyService calls so the network work runs on the RxJava io scheduler and
 * results arrive on the Android main thread. The presenter's subscribers can therefore update the
 * UI directly.
 */
package com.velvotia.neo.main.account.pinVerification.repo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.main.account.pinVerification.repo.model.PinVerification;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PinVerifyRepo {
    private VerifyService verifyService;

    public  PinVerifyRepo(VerifyService verifyService){
        this.verifyService = verifyService;
    }

    public Observable<PinVerification> loadAuth(String mobile, String code,boolean isEmail) {
        // subscribeOn moves the HTTP call off the main thread; without observeOn, the callbacks
        // would also run on an io thread.
        return verifyService.getAuthCode(mobile, code,isEmail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultResponse> resendOTP(String mobile, boolean isEmail) {
        return verifyService.resendOTP(mobile,isEmail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
