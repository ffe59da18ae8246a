/*
 * Creates a RegisterPresenterImpl from a view provider and a repo provider. get() calls each
 * provider once and builds a new presenter each time, with no caching. The static
 * newRegisterPresenterImpl builds directly from values that were already obtained.
 */
package com.velvotia.neo.main.account.register.presenter;

import com.velvotia.neo.main.account.register.RegisterContract;
import com.velvotia.neo.main.account.register.repo.RegisterRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class RegisterPresenterImpl_Factory implements Factory<RegisterPresenterImpl> {
  private final Provider<RegisterContract.RegisterView> registerViewProvider;

  /**
   * Supplies the RegisterRepo that becomes the presenter's second constructor argument.
   */
  private final Provider<RegisterRepo> newsRepoProvider;

  public RegisterPresenterImpl_Factory(Provider<RegisterContract.RegisterView> registerViewProvider,
      Provider<RegisterRepo> newsRepoProvider) {
    this.registerViewProvider = registerViewProvider;
    this.newsRepoProvider = newsRepoProvider;
  }

  @Override
  public RegisterPresenterImpl get() {
    // Calls the view provider first, then the repo provider, on every get().
    return new RegisterPresenterImpl(registerViewProvider.get(), newsRepoProvider.get());
  }

  public static RegisterPresenterImpl_Factory create(
      Provider<RegisterContract.RegisterView> registerViewProvider,
      Provider<RegisterRepo> newsRepoProvider) {
    return new RegisterPresenterImpl_Factory(registerViewProvider, newsRepoProvider);
  }

  /**
   * Skips the providers, so the caller controls which view and repo instances are used.
   */
  public static RegisterPresenterImpl newRegisterPresenterImpl(
      RegisterContract.RegisterView newsView, RegisterRepo registerRepo) {
    return new RegisterPresenterImpl(newsView, registerRepo);
  }
}
