/*
 * Supplies the presenter for the pin verification screen, wired to the view and context passed in
 * at construction. Building the presenter creates a Retrofit VerifyService against the API base
 * URL, wraps it in a PinVerifyRepo and hands both view and repo to PinVerifyPresenterImpl.
 */
package com.velvotia.neo.main.account.pinVerification.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.pinVerification.PinVerifyContract;
import com.velvotia.neo.main.account.pinVerification.presenter.PinVerifyPresenterImpl;
import com.velvotia.neo.main.account.pinVerification.repo.PinVerifyRepo;
import com.velvotia.neo.main.account.pinVerification.repo.VerifyService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;

@Module
public class PinVerifyModule {
    private PinVerifyContract.PinVerifyView pinVerifyView;
    /**
     * Used only to build the Retrofit client; it is held for the module's whole lifetime.
     */
    Context ctx;

    public PinVerifyModule(PinVerifyContract.PinVerifyView pinVerifyView, Context ctx){
        this.ctx = ctx;
        this.pinVerifyView = pinVerifyView;
    }

    @Provides @Named("PIN_VERIFICATION")
    @Singleton
    public PinVerifyContract.PinVerifyPresenter providePinVerifyPresenter() {
        // Because the method is scoped @Singleton, a component runs it once and then reuses the
        // same presenter, repo and service.
        VerifyService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx)
                .create(VerifyService.class);
        PinVerifyRepo pinVerifyRepo = new PinVerifyRepo(service);
        return new PinVerifyPresenterImpl(pinVerifyView,pinVerifyRepo);
    }
}
