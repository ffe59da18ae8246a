/*
 * Wraps the like endpoint in two calls that differ only in the type string they send, "unlike" or
 * "like". Each returns the service's Observable, set to run the request on the IO scheduler and
 * deliver the result on the Android main thread.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.main.singleNews.repo.model.LikeResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikeRepo {

    private LikeService likeApi;

    public LikeRepo(LikeService likeApi) {
        this.likeApi = likeApi;
    }

    public Observable<LikeResponse> unlikeTheNews(long id, String authCode) {
        return this.likeApi.likeNews(id,authCode, "unlike")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LikeResponse> likeTheNews(long id, String authCode) {
        return this.likeApi.likeNews(id,authCode, "like")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
