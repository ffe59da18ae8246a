/*
 * Builds a component that gives a search activity its ads presenter. A caller sets an AdsModule on
 * the Builder, calls build, then passes the activity to inject. initialize wraps the module's
 * factory in a DoubleCheck provider, so every inject call on the same component hands out one
 * shared presenter instance.
 */
package com.velvotia.neo.main.search.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.AdsModule_ProvideAdsPresenterFactory;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.main.search.SearchNewsActivity;
import com.velvotia.neo.main.search.SearchNewsActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchAdsComponent implements SearchAdsComponent {
  private Provider<_AdsContracts.AdsPresenter> provideAdsPresenterProvider;

  private DaggerSearchAdsComponent(AdsModule adsModuleParam) {
    initialize(adsModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AdsModule adsModuleParam) {
    // DoubleCheck caches the first presenter returned, so the module method runs once per
    // component however many activities are injected.
    this.provideAdsPresenterProvider = DoubleCheck.provider(AdsModule_ProvideAdsPresenterFactory.create(adsModuleParam));
  }

  @Override
  public void inject(SearchNewsActivity arg0) {
    injectSearchNewsActivity(arg0);
  }

  private SearchNewsActivity injectSearchNewsActivity(SearchNewsActivity instance) {
    SearchNewsActivity_MembersInjector.injectAdvertisementPresenter(instance, provideAdsPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AdsModule adsModule;

    private Builder() {
    }

    public SearchAdsComponent build() {
      // build throws if adsModule was never set, because the factory needs a module instance to
      // call.
      Preconditions.checkBuilderRequirement(adsModule, AdsModule.class);
      return new DaggerSearchAdsComponent(adsModule);
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }
  }
}
