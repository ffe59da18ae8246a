/*
 * Supplies the register presenter from the view and Context given at construction. It builds a
 * Retrofit RegisterService against the API URL, wraps it in a RegisterRepo, and returns a
 * RegisterPresenterImpl tied to that view.
 */
package com.velvotia.neo.main.account.register.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.register.RegisterContract;
import com.velvotia.neo.main.account.register.presenter.RegisterPresenterImpl;
import com.velvotia.neo.main.account.register.repo.RegisterRepo;
import com.velvotia.neo.main.account.register.repo.RegisterService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;

@Module
public class RegisterModule {

    Context ctx;
    private RegisterContract.RegisterView registerView;

    public RegisterModule(RegisterContract.RegisterView registerView, Context ctx) {
        this.ctx = ctx;
        this.registerView = registerView;
    }

    @Named("REGISTER")
    @Provides
    @Singleton
    public RegisterContract.RegisterPresenter provideRegisterPresenter() {
        String newsUrl = UrlUtils.getApiUrl();
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, and that
        // null is passed straight on.
        RegisterService registerService = RetrofitProvider.provideRetrofit(HttpUrl.parse(newsUrl), ctx).create(RegisterService.class);
        RegisterRepo registerRepo = new RegisterRepo(registerService);
        // The presenter keeps registerView, so it belongs to the view given to this module.
        return new RegisterPresenterImpl(registerView, registerRepo);
    }

}
