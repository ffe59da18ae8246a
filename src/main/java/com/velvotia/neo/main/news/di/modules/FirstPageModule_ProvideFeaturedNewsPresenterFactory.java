/*
 * Adapts FirstPageModule's featured-presenter method to a Factory: each get calls the module again
 * with no caching of its own, and a null result fails with a NullPointerException carrying the
 * message shown.
 */
package com.velvotia.neo.main.news.di.modules;

import com.velvotia.neo.main.news.contract.FeaturedNewsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirstPageModule_ProvideFeaturedNewsPresenterFactory implements Factory<FeaturedNewsContract.FeaturedNewsLoaderPresenter> {
  private final FirstPageModule module;

  public FirstPageModule_ProvideFeaturedNewsPresenterFactory(FirstPageModule module) {
    this.module = module;
  }

  @Override
  public FeaturedNewsContract.FeaturedNewsLoaderPresenter get() {
    return proxyProvideFeaturedNewsPresenter(module);
  }

  public static FirstPageModule_ProvideFeaturedNewsPresenterFactory create(FirstPageModule module) {
    return new FirstPageModule_ProvideFeaturedNewsPresenterFactory(module);
  }

  /**
   * Static form used by get; the null check turns a null from the module into an immediate failure
   * instead of an empty injected field.
   */
  public static FeaturedNewsContract.FeaturedNewsLoaderPresenter proxyProvideFeaturedNewsPresenter(FirstPageModule instance) {
    return Preconditions.checkNotNull(instance.provideFeaturedNewsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
