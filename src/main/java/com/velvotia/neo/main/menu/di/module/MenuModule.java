/*
 * Supplies the drawer menu presenter under the name Menu_Presenter, built on a Retrofit service
 * for the API base URL and tied to the view given at construction.
 */
package com.velvotia.neo.main.menu.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.menu.presenter.MenuContracts;
import com.velvotia.neo.main.menu.presenter.MenuPresenterImpl;
import com.velvotia.neo.main.menu.repo.MenuNetServices;
import com.velvotia.neo.main.menu.repo.MenuRepo;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.HttpUrl;

@dagger.Module
public class MenuModule {

    private MenuContracts.MenuView menuView;
    private Context ctx;

    public MenuModule(MenuContracts.MenuView menuView, Context ctx) {
        this.ctx = ctx;
        this.menuView = menuView;
    }

    @Provides
    @Named("Menu_Presenter")
    public MenuContracts.MenuPresenter provideMenuPresenter() {
        // A new Retrofit client and service are made on each call, so each presenter has its own
        // repo; UrlUtils must hold the base URL before this runs.
        MenuRepo menuRepo = new MenuRepo(RetrofitProvider
                .provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx)
                .create(MenuNetServices.class));
        return new MenuPresenterImpl(menuRepo, menuView);
    }
}
