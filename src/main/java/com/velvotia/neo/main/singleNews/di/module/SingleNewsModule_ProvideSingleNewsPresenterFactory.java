/*
 * Adapts SingleNewsModule.provideSingleNewsPresenter to Dagger's Factory interface so the
 * component can wrap it in a caching provider that builds the presenter once; this factory itself
 * caches nothing.
 */
package com.velvotia.neo.main.singleNews.di.module;

import com.velvotia.neo.main.singleNews.contract.SingleNewsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleNewsModule_ProvideSingleNewsPresenterFactory
    implements Factory<SingleNewsContract.NewsLoaderPresenter> {
  private final SingleNewsModule module;

  public SingleNewsModule_ProvideSingleNewsPresenterFactory(SingleNewsModule module) {
    this.module = module;
  }

  @Override
  public SingleNewsContract.NewsLoaderPresenter get() {
    // Each call reaches the module again, which builds a new news-loader presenter with its own
    // Retrofit and repo.
    return proxyProvideSingleNewsPresenter(module);
  }

  public static SingleNewsModule_ProvideSingleNewsPresenterFactory create(
      SingleNewsModule module) {
    return new SingleNewsModule_ProvideSingleNewsPresenterFactory(module);
  }

  public static SingleNewsContract.NewsLoaderPresenter proxyProvideSingleNewsPresenter(
      SingleNewsModule instance) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        instance.provideSingleNewsPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
