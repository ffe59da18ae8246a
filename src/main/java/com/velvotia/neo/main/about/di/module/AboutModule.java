/*
 * Dagger module that keeps the view and context passed in by its creator and builds the about
 * presenter from them.
 */
package com.velvotia.neo.main.about.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.about.AboutContracts;
import com.velvotia.neo.main.about.AboutInterface;
import com.velvotia.neo.main.about.aboutRepo.AboutNetServices;
import com.velvotia.neo.main.about.aboutRepo.AboutRepo;
import com.velvotia.neo.main.about.presenter.AboutPresenterImpl;

import dagger.Provides;

import okhttp3.HttpUrl;

@dagger.Module
public class AboutModule {

    private AboutInterface aboutView;
    private Context ctx;

    public AboutModule(AboutInterface aboutView, Context ctx) {
        this.ctx = ctx;
        this.aboutView = aboutView;
    }

    @Provides
    public AboutContracts.AboutPresenter provideAboutPresenter() {
        // Builds a Retrofit instance for the API base URL with the stored context, creates the
        // service proxy from it and wraps that in a repository; this happens on every provide
        // call.
        AboutRepo aboutRepo = new AboutRepo(RetrofitProvider
                .provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx)
                .create(AboutNetServices.class));
        return new AboutPresenterImpl(aboutRepo, aboutView);
    }
}
