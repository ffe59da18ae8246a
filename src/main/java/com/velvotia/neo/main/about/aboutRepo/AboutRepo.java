/*
 * Wraps the about service call, reading both query flags from AppUtils at call time, and returns
 * an Observable that does its network work on the IO scheduler and delivers results on the Android
 * main thread.
 */
package com.velvotia.neo.main.about.aboutRepo;

import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.main.about.aboutRepo.model.AboutResultHolder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutRepo {

    private AboutNetServices aboutApi;

    public AboutRepo(AboutNetServices aboutApi) {
        this.aboutApi = aboutApi;
    }

    public Observable<AboutResultHolder> getAboutPlusShare() {
        return aboutApi.getAbout(AppUtils.isChaarkhunePayment(), AppUtils.isCafeBazaarPayment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
