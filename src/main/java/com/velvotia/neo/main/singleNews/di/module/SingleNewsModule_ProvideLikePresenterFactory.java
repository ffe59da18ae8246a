/*
 * Adapts SingleNewsModule.provideLikePresenter to Dagger's Factory interface so the component can
 * wrap it in a caching provider; this factory itself caches nothing.
 */
package com.velvotia.neo.main.singleNews.di.module;

import com.velvotia.neo.main.singleNews.contract.LikeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleNewsModule_ProvideLikePresenterFactory
    implements Factory<LikeContract.LikePresenter> {
  private final SingleNewsModule module;

  public SingleNewsModule_ProvideLikePresenterFactory(SingleNewsModule module) {
    this.module = module;
  }

  @Override
  public LikeContract.LikePresenter get() {
    // Each call reaches the module again, which builds a new presenter with its own Retrofit.
    return proxyProvideLikePresenter(module);
  }

  public static SingleNewsModule_ProvideLikePresenterFactory create(SingleNewsModule module) {
    return new SingleNewsModule_ProvideLikePresenterFactory(module);
  }

  public static LikeContract.LikePresenter proxyProvideLikePresenter(SingleNewsModule instance) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        instance.provideLikePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
