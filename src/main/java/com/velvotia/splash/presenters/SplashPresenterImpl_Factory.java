/*
 * Dagger factory that builds a SplashPresenterImpl from two providers, one for the repository and
 * one for the result handler. create wraps the providers in a factory, and newSplashPresenterImpl
 * builds a presenter straight from instances.
 */
package com.velvotia.splash.presenters;

import com.velvotia.splash.splashRepo.SplashRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenterImpl_Factory implements Factory<SplashPresenterImpl> {
  private final Provider<SplashRepo> repoProvider;

  private final Provider<_SplashContracts.SplashResolveHandler> splashResolveHandlerProvider;

  public SplashPresenterImpl_Factory(Provider<SplashRepo> repoProvider,
      Provider<_SplashContracts.SplashResolveHandler> splashResolveHandlerProvider) {
    this.repoProvider = repoProvider;
    this.splashResolveHandlerProvider = splashResolveHandlerProvider;
  }

  @Override
  public SplashPresenterImpl get() {
    // Both dependencies are fetched when get is called, so whether they are shared or new is
    // decided by the providers, not by this factory.
    return new SplashPresenterImpl(repoProvider.get(), splashResolveHandlerProvider.get());
  }

  public static SplashPresenterImpl_Factory create(Provider<SplashRepo> repoProvider,
      Provider<_SplashContracts.SplashResolveHandler> splashResolveHandlerProvider) {
    return new SplashPresenterImpl_Factory(repoProvider, splashResolveHandlerProvider);
  }

  public static SplashPresenterImpl newSplashPresenterImpl(SplashRepo repo,
      _SplashContracts.SplashResolveHandler splashResolveHandler) {
    return new SplashPresenterImpl(repo, splashResolveHandler);
  }
}
