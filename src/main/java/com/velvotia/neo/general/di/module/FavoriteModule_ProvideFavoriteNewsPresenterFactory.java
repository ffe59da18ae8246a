/*
 * Supplies the favourite-news presenter to Dagger: get() delegates to the static proxy, which
 * calls provideFavoriteNewsPresenter on the module given at creation.
 */
package com.velvotia.neo.general.di.module;

import com.velvotia.neo.general.presenters._FavoriteContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoriteModule_ProvideFavoriteNewsPresenterFactory implements Factory<_FavoriteContracts.FavoriteNewsPresenter> {
  private final FavoriteModule module;
  
  public FavoriteModule_ProvideFavoriteNewsPresenterFactory(FavoriteModule module) {  
    this.module = module;
  }
  
  /**
   * Each get() calls the module again, so a new presenter and repo are built unless a scoped
   * provider wraps this factory.
   */
  @Override
  public _FavoriteContracts.FavoriteNewsPresenter get() {  
    return proxyProvideFavoriteNewsPresenter(module);
  }
  
  public static FavoriteModule_ProvideFavoriteNewsPresenterFactory create(FavoriteModule module) {  
    return new FavoriteModule_ProvideFavoriteNewsPresenterFactory(module);
  }

  public static _FavoriteContracts.FavoriteNewsPresenter proxyProvideFavoriteNewsPresenter(FavoriteModule module) {
    return Preconditions.checkNotNull(
        module.provideFavoriteNewsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
