/*
 * Dagger module that builds two presenters over the user-status API: each provider makes a
 * Retrofit client for the API url, creates UserStatusService, wraps it in UserStatusRepo and pairs
 * it with a stored view. The constructor chosen decides which view is set, and so which provider
 * gets a real view.
 */
package com.velvotia.neo.general.di.module;

import android.content.Context;

import com.velvotia.neo.general.presenters.PremiumInfoContract;
import com.velvotia.neo.general.presenters.PremiumInfoPresenterImpl;
import com.velvotia.neo.general.presenters.UserStatusPresenterImpl;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;
import com.velvotia.neo.general.repo.userRepo.UserStatusService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;

@dagger.Module
public class UserModule {
    private Context context;
    private _UserStatusContracts.UserStatusView userStatusView;
    private PremiumInfoContract.PremiumInfoView premiumInfoView;

    /**
     * Sets only the user-status view; premiumInfoView stays null, so providePremiumInfoLoader
     * would pass a null view when the module is built this way.
     */
    public UserModule(_UserStatusContracts.UserStatusView userStatusView, Context context) {
        this.context = context;
        this.userStatusView = userStatusView;
    }

    /**
     * Mirror case: only the premium-info view is set, and userStatusView stays null.
     */
    public UserModule(PremiumInfoContract.PremiumInfoView premiumInfoView, Context context) {
        this.context = context;
        this.premiumInfoView = premiumInfoView;
    }

    @Singleton
    @Named("USER_STATUS_API")
    @Provides
    public _UserStatusContracts.UserStatusPresenter provideUserStatusPresenter() {
        UserStatusService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context).create(UserStatusService.class);
        UserStatusRepo repo = new UserStatusRepo(service);
        return new UserStatusPresenterImpl(repo, userStatusView);
    }

    @Singleton
    @Named("PREMIUM_INFO_API")
    @Provides
    public PremiumInfoContract.PremiumInfoPresenter providePremiumInfoLoader() {
        // Each provider calls RetrofitProvider and builds its own repo, so the two presenters
        // never share a repo instance.
        UserStatusService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context).create(UserStatusService.class);
        UserStatusRepo repo = new UserStatusRepo(service);
        return new PremiumInfoPresenterImpl(repo, premiumInfoView);
    }
}
