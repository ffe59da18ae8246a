/*
 * Exposes SplashModule.provideMenuPresenter as a Factory; get and the static proxy both call the
 * module each time, and a null result fails with NullPointerException carrying the message below.
 */
package com.velvotia.splash.di.module;

import com.velvotia.splash.presenters._SplashContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvideMenuPresenterFactory implements Factory<_SplashContracts.SplashPresenter> {
  private final SplashModule module;

  public SplashModule_ProvideMenuPresenterFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public _SplashContracts.SplashPresenter get() {
    return proxyProvideMenuPresenter(module);
  }

  public static SplashModule_ProvideMenuPresenterFactory create(SplashModule module) {
    return new SplashModule_ProvideMenuPresenterFactory(module);
  }

  /**
   * DaggerSplashComponent calls this static form directly, without creating a factory instance.
   */
  public static _SplashContracts.SplashPresenter proxyProvideMenuPresenter(SplashModule instance) {
    return Preconditions.checkNotNull(instance.provideMenuPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
