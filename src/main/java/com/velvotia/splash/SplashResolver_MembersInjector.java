/*
 * Sets SplashResolver's presenter field from a Provider; injectMembers calls the provider once per
 * injection, and the static injectPresenter lets other code assign the field directly.
 */
package com.velvotia.splash;

import com.velvotia.splash.presenters._SplashContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashResolver_MembersInjector implements MembersInjector<SplashResolver> {
  private final Provider<_SplashContracts.SplashPresenter> presenterProvider;

  public SplashResolver_MembersInjector(Provider<_SplashContracts.SplashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashResolver> create(
      Provider<_SplashContracts.SplashPresenter> presenterProvider) {
    return new SplashResolver_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashResolver instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SplashResolver instance, _SplashContracts.SplashPresenter presenter) {
    // Works because presenter is package-private and this class shares SplashResolver's package.
    instance.presenter = presenter;
  }
}
