/*
 * Implements AllNewsComponent: Builder collects the three modules, build checks that each is set,
 * the constructor wraps each module's presenter factory in a caching provider, and inject hands
 * those presenters to the fragment's member injector. Presenters are created lazily on the first
 * inject call, not at build time. They are then reused for every later fragment injected through
 * the same component instance, so one component yields one loader, one favorite and one
 * user-status presenter.
 */
package com.velvotia.neo.main.news.di.components;

import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.FavoriteModule_ProvideFavoriteNewsPresenterFactory;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.di.module.UserModule_ProvideUserStatusPresenterFactory;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.news.NewsSimpleListFragment;
import com.velvotia.neo.main.news.NewsSimpleListFragment_MembersInjector;
import com.velvotia.neo.main.news.contract.NewsContract;
import com.velvotia.neo.main.news.di.modules.FirstPageModule;
import com.velvotia.neo.main.news.di.modules.FirstPageModule_ProvideNewsLoaderPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAllNewsComponent implements AllNewsComponent {
  private Provider<_FavoriteContracts.FavoriteNewsPresenter> provideFavoriteNewsPresenterProvider;

  private Provider<NewsContract.NewsLoaderPresenter> provideNewsLoaderPresenterProvider;

  private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

  private DaggerAllNewsComponent(
      FirstPageModule firstPageModuleParam,
      FavoriteModule favoriteModuleParam,
      UserModule userModuleParam) {
    initialize(firstPageModuleParam, favoriteModuleParam, userModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final FirstPageModule firstPageModuleParam,
      final FavoriteModule favoriteModuleParam,
      final UserModule userModuleParam) {
    this.provideNewsLoaderPresenterProvider =
        DoubleCheck.provider(FirstPageModule_ProvideNewsLoaderPresenterFactory.create(firstPageModuleParam));
    this.provideFavoriteNewsPresenterProvider =
        DoubleCheck.provider(FavoriteModule_ProvideFavoriteNewsPresenterFactory.create(favoriteModuleParam));
    this.provideUserStatusPresenterProvider =
        DoubleCheck.provider(UserModule_ProvideUserStatusPresenterFactory.create(userModuleParam));
  }

  @Override
  public void inject(NewsSimpleListFragment newsSimpleListFragment) {
    injectNewsSimpleListFragment(newsSimpleListFragment);
  }

  /**
   * Each get either builds the presenter through its module on the first call or returns the
   * cached one; for example, injecting two fragments with one component gives both the same
   * NewsLoaderPresenter object.
   */
  private NewsSimpleListFragment injectNewsSimpleListFragment(
      NewsSimpleListFragment instance) {
    NewsSimpleListFragment_MembersInjector.injectNewsLoaderPresenter(instance, provideNewsLoaderPresenterProvider.get());
    NewsSimpleListFragment_MembersInjector.injectFavoritePresenter(instance, provideFavoriteNewsPresenterProvider.get());
    NewsSimpleListFragment_MembersInjector.injectUserPresenter(instance, provideUserStatusPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FirstPageModule firstPageModule;

    private FavoriteModule favoriteModule;

    private UserModule userModule;

    private Builder() {
    }

    /**
     * Rejects null with a NullPointerException here at the call, not later at build.
     */
    public Builder firstPageModule(FirstPageModule firstPageModule) {
      this.firstPageModule = Preconditions.checkNotNull(firstPageModule);
      return this;
    }

    public Builder favoriteModule(FavoriteModule favoriteModule) {
      this.favoriteModule = Preconditions.checkNotNull(favoriteModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming the module class if any of the three setters was never
     * called, so a component is never built with a missing module.
     */
    public AllNewsComponent build() {
      Preconditions.checkBuilderRequirement(firstPageModule, FirstPageModule.class);
      Preconditions.checkBuilderRequirement(favoriteModule, FavoriteModule.class);
      Preconditions.checkBuilderRequirement(userModule, UserModule.class);
      return new DaggerAllNewsComponent(firstPageModule, favoriteModule, userModule);
    }
  }
}
