/*
 * Dagger module that builds the user-status presenter from a view and a Context passed in at
 * construction. The provider builds a Retrofit client for the API base URL and turns it into a
 * service. It wraps that service in a repository and hands the repository and the stored view to
 * the presenter implementation.
 */
package com.velvotia.neo.introduction.di.module;

import android.content.Context;

import com.velvotia.neo.general.presenters.UserStatusPresenterImpl;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;
import com.velvotia.neo.general.repo.userRepo.UserStatusService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

@Module
public class IntroductionModule {

    private Context context;
    private _UserStatusContracts.UserStatusView userStatusView;

    /**
     * Both arguments are kept only for the provider below: the view becomes the presenter's
     * callback target and the context goes to RetrofitProvider.
     */
    public IntroductionModule(_UserStatusContracts.UserStatusView userStatusView, Context context) {
        this.context = context;
        this.userStatusView = userStatusView;
    }

    /**
     * Singleton scope with the USER_STATUS_API name means that, within one component, every
     * injection of this qualified type shares the first presenter built.
     */
    @Provides
    @Singleton
    @Named("USER_STATUS_API")
    public _UserStatusContracts.UserStatusPresenter provideUserStatusPresenter() {
        Retrofit retrofit = RetrofitProvider
                .provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context);
        UserStatusService userStatusService = retrofit.create(UserStatusService.class);
        UserStatusRepo userStatusRepo = new UserStatusRepo(userStatusService);
        return new UserStatusPresenterImpl(userStatusRepo, userStatusView);
    }
}
