/*
 * Implements FeaturedNewsComponent: Builder takes the first-page, user and ads modules, build
 * refuses a missing one, and the constructor wraps each presenter factory in a caching provider.
 * inject passes the featured-news loader, user-status and ads presenters to NewsFragment's member
 * injector. Each presenter is created on first use and reused for every later injection through
 * this component.
 */
package com.velvotia.neo.main.news.di.components;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.AdsModule_ProvideAdsPresenterFactory;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.di.module.UserModule_ProvideUserStatusPresenterFactory;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.news.NewsFragment;
import com.velvotia.neo.main.news.NewsFragment_MembersInjector;
import com.velvotia.neo.main.news.contract.FeaturedNewsContract;
import com.velvotia.neo.main.news.di.modules.FirstPageModule;
import com.velvotia.neo.main.news.di.modules.FirstPageModule_ProvideFeaturedNewsPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeaturedNewsComponent implements FeaturedNewsComponent {
  /**
   * These providers are assigned once in initialize and never reassigned.
   */
  private Provider<FeaturedNewsContract.FeaturedNewsLoaderPresenter> provideFeaturedNewsPresenterProvider;

  private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

  private Provider<_AdsContracts.AdsPresenter> provideAdsPresenterProvider;

  private DaggerFeaturedNewsComponent(
      FirstPageModule firstPageModuleParam,
      UserModule userModuleParam,
      AdsModule adsModuleParam) {
    initialize(firstPageModuleParam, userModuleParam, adsModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck memoizes the first object each factory returns, thread-safely, so the featured
   * presenter, together with the network service it builds, is created only once per component.
   */
  private void initialize(
      final FirstPageModule firstPageModuleParam,
      final UserModule userModuleParam,
      final AdsModule adsModuleParam) {
    this.provideFeaturedNewsPresenterProvider =
        DoubleCheck.provider(FirstPageModule_ProvideFeaturedNewsPresenterFactory.create(firstPageModuleParam));
    this.provideUserStatusPresenterProvider =
        DoubleCheck.provider(UserModule_ProvideUserStatusPresenterFactory.create(userModuleParam));
    this.provideAdsPresenterProvider =
        DoubleCheck.provider(AdsModule_ProvideAdsPresenterFactory.create(adsModuleParam));
  }

  @Override
  public void inject(NewsFragment newsFragment) {
    injectNewsFragment(newsFragment);
  }

  /**
   * Sets the three presenters in this fixed order; if a provides method returns null, get throws a
   * NullPointerException and the fragment keeps only the presenters already set before it.
   */
  private NewsFragment injectNewsFragment(NewsFragment instance) {
    NewsFragment_MembersInjector.injectFeaturedNewsLoaderPresenter(instance, provideFeaturedNewsPresenterProvider.get());
    NewsFragment_MembersInjector.injectUserPresenter(instance, provideUserStatusPresenterProvider.get());
    NewsFragment_MembersInjector.injectAdvertisementPresenter(instance, provideAdsPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FirstPageModule firstPageModule;

    private UserModule userModule;

    private AdsModule adsModule;

    private Builder() {
    }

    /**
     * Null modules are rejected here with a NullPointerException.
     */
    public Builder firstPageModule(FirstPageModule firstPageModule) {
      this.firstPageModule = Preconditions.checkNotNull(firstPageModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }

    /**
     * All three setters must have been called; otherwise checkBuilderRequirement throws
     * IllegalStateException naming the missing module class.
     */
    public FeaturedNewsComponent build() {
      Preconditions.checkBuilderRequirement(firstPageModule, FirstPageModule.class);
      Preconditions.checkBuilderRequirement(userModule, UserModule.class);
      Preconditions.checkBuilderRequirement(adsModule, AdsModule.class);
      return new DaggerFeaturedNewsComponent(firstPageModule, userModule, adsModule);
    }
  }
}
