/*
 * Fetches the home page model through HomeService, running the request on the io scheduler and
 * emitting the Home result on the Android main thread.
 */
package com.velvotia.neo.general.repo.homeRepo;

import com.velvotia.neo.general.model.homeModel.Home;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeRepo {

    private HomeService api;

    public HomeRepo(HomeService api) {
        this.api = api;
    }

    public Observable<Home> getHomePage() {
        return api.getHomePage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
