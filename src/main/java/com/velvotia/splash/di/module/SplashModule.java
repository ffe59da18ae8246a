/*
 * Supplies the splash presenter: it builds a Retrofit client on the API base URL, creates
 * SplashNetServices, wraps it in a SplashRepo and pairs that with the callback handler given to
 * the constructor.
 */
package com.velvotia.splash.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.splash.presenters.SplashPresenterImpl;
import com.velvotia.splash.presenters._SplashContracts;
import com.velvotia.splash.splashRepo.SplashNetServices;
import com.velvotia.splash.splashRepo.SplashRepo;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

@dagger.Module
public class SplashModule {
    private _SplashContracts.SplashResolveHandler splashResolveHandler;
    private Context ctx;

    /**
     * Argument order is handler, then context; SplashResolver passes itself for both.
     */
    public SplashModule(_SplashContracts.SplashResolveHandler splashResolveHandler, Context ctx) {
        this.ctx = ctx;
        this.splashResolveHandler = splashResolveHandler;
    }

    @Provides
    @Named("Splash_Presenter")
    public _SplashContracts.SplashPresenter provideMenuPresenter() {
        Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx);
        SplashNetServices splashNetServices = retrofit.create(SplashNetServices.class);
        SplashRepo splashRepo = new SplashRepo(splashNetServices);

        // The handler receives load results; SplashResolver passes itself as the handler.
        return new SplashPresenterImpl(splashRepo, splashResolveHandler);

    }
}
