/*
 * Members injector that writes a register presenter into a NeedActivationFragment, taking it from
 * the given provider each time injectMembers runs.
 */
package com.velvotia.neo.main.account;

import com.velvotia.neo.main.account.register.RegisterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeedActivationFragment_MembersInjector implements MembersInjector<NeedActivationFragment> {
  private final Provider<RegisterContract.RegisterPresenter> registerPresenterProvider;

  public NeedActivationFragment_MembersInjector(
      Provider<RegisterContract.RegisterPresenter> registerPresenterProvider) {
    this.registerPresenterProvider = registerPresenterProvider;
  }

  public static MembersInjector<NeedActivationFragment> create(
      Provider<RegisterContract.RegisterPresenter> registerPresenterProvider) {
    return new NeedActivationFragment_MembersInjector(registerPresenterProvider);
  }

  @Override
  public void injectMembers(NeedActivationFragment instance) {
    // Draws a value from the provider on each call; whether instances are shared depends on how
    // the provider is bound.
    injectRegisterPresenter(instance, registerPresenterProvider.get());
  }

  public static void injectRegisterPresenter(NeedActivationFragment instance,
      RegisterContract.RegisterPresenter registerPresenter) {
    // Writes the package-private field directly, which works only because this class is in the
    // fragment's package.
    instance.registerPresenter = registerPresenter;
  }
}
