/*
 * Dagger module for the favourite-news presenter: it builds a Retrofit client for the API url with
 * the held context, creates FavoriteService from it, wraps that in FavoriteRepo and passes view
 * and repo to FavoriteNewsPresenterImpl.
 */
package com.velvotia.neo.general.di.module;

import android.content.Context;

import com.velvotia.neo.general.presenters.FavoriteNewsPresenterImpl;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.repo.favoriteRepo.FavoriteRepo;
import com.velvotia.neo.general.repo.favoriteRepo.FavoriteService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;

@dagger.Module
public class FavoriteModule {
    private Context context;
    private _FavoriteContracts.FavoriteView favoriteView;

    /**
     * Both values are held until the provider runs; the presenter gets this view and the Retrofit
     * setup gets this context.
     */
    public FavoriteModule(_FavoriteContracts.FavoriteView favoriteView, Context context) {
        this.context = context;
        this.favoriteView = favoriteView;
    }

    @Singleton
    @Named("FAVORITE")
    @Provides
    public _FavoriteContracts.FavoriteNewsPresenter provideFavoriteNewsPresenter() {
        FavoriteService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context).create(FavoriteService.class);
        FavoriteRepo repo = new FavoriteRepo(service);
        return new FavoriteNewsPresenterImpl(favoriteView, repo);
    }
}
