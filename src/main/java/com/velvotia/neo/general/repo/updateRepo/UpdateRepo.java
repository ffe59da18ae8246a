/*
 * Fetches the update description through the streaming variant of UpdateService, subscribing on
 * the io scheduler and delivering the Update object on the Android main thread.
 */
package com.velvotia.neo.general.repo.updateRepo;

import com.velvotia.neo.general.model.updateModel.Update;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateRepo {

    private UpdateService api;

    public UpdateRepo(UpdateService api) {
        this.api = api;
    }

    public Observable<Update> getResults() {
        return api.getStreamingResults()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
