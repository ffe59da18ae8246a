/*
 * Dagger module that builds the ads presenter: with the held context it makes a Retrofit client
 * for the API url, creates AdsService, wraps it in AdsRepo and hands that with the stored view to
 * AdsPresenterImp.
 */
package com.velvotia.neo.general.di.module;

import android.content.Context;

import com.velvotia.neo.general.presenters.AdsPresenterImp;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.repo.advRepo.AdsRepo;
import com.velvotia.neo.general.repo.advRepo.AdsService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;

@dagger.Module
public class AdsModule {
    private Context context;
    private _AdsContracts.adsView adsView;

    public AdsModule(_AdsContracts.adsView adsView, Context context) {
        this.context = context;
        this.adsView = adsView;
    }

    /**
     * Singleton plus the ADVERTISEMENT_API qualifier: within one component this is built once, and
     * injection sites must carry the same name to receive it.
     */
    @Singleton
    @Named("ADVERTISEMENT_API")
    @Provides
    public _AdsContracts.AdsPresenter provideAdsPresenter() {
        AdsService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context).create(AdsService.class);
        AdsRepo repo = new AdsRepo(service);
        return new AdsPresenterImp(repo, adsView);
    }
}
