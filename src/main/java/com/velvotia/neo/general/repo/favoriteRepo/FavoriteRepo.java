/*
 * Wraps the bookmark endpoints of FavoriteService so callers get Observables that run the request
 * on the RxJava io scheduler and deliver results on the Android main thread. Each method forwards
 * its arguments unchanged to the service given in the constructor.
 */
package com.velvotia.neo.general.repo.favoriteRepo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteRepo {

    private FavoriteService favoriteApi;

    public FavoriteRepo(FavoriteService favoriteApi) {
        this.favoriteApi = favoriteApi;
    }

    public Observable<ResultResponse> setFavorite(long postId, String authCode) {
        return favoriteApi.setUserFavorite(postId, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultResponse> removeFavorite(long postId, String authCode) {
        return favoriteApi.deleteUserFavorite(postId, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always passes true for the bookmark flag, so the shared latest-content endpoint returns the
     * user's bookmarked posts for the given page.
     */
    public Observable<ArrayList<News>> getFavoriteNews(int page, String authCode) {
        return favoriteApi.getUserFavorites(page, authCode, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
