/*
 * Dagger Factory for the ads presenter: get() and the static proxy both call the module's
 * provideAdsPresenter, and create() wraps a module in a new factory.
 */
package com.velvotia.neo.general.di.module;

import com.velvotia.neo.general.presenters._AdsContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModule_ProvideAdsPresenterFactory implements Factory<_AdsContracts.AdsPresenter> {
  private final AdsModule module;
  
  public AdsModule_ProvideAdsPresenterFactory(AdsModule module) {  
    this.module = module;
  }
  
  @Override
  public _AdsContracts.AdsPresenter get() {  
    return proxyProvideAdsPresenter(module);
  }
  
  public static AdsModule_ProvideAdsPresenterFactory create(AdsModule module) {  
    return new AdsModule_ProvideAdsPresenterFactory(module);
  }

  public static _AdsContracts.AdsPresenter proxyProvideAdsPresenter(AdsModule module) {
    // A null from the module becomes a NullPointerException with this message, since the provider
    // is not marked Nullable.
    return Preconditions.checkNotNull(
        module.provideAdsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
