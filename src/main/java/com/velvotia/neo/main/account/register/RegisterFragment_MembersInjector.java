/*
 * Dagger member injector for RegisterFragment. It holds one provider for each presenter, and
 * injectMembers takes an instance from each and assigns the fragment's fields. The static helpers
 * set each field on its own.
 */
package com.velvotia.neo.main.account.register;

import com.velvotia.neo.general.presenters.PremiumInfoContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<RegisterContract.RegisterPresenter> registerPresenterProvider;

  private final Provider<PremiumInfoContract.PremiumInfoPresenter> premiumInfoPresenterProvider;

  public RegisterFragment_MembersInjector(
      Provider<RegisterContract.RegisterPresenter> registerPresenterProvider,
      Provider<PremiumInfoContract.PremiumInfoPresenter> premiumInfoPresenterProvider) {
    this.registerPresenterProvider = registerPresenterProvider;
    this.premiumInfoPresenterProvider = premiumInfoPresenterProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<RegisterContract.RegisterPresenter> registerPresenterProvider,
      Provider<PremiumInfoContract.PremiumInfoPresenter> premiumInfoPresenterProvider) {
    return new RegisterFragment_MembersInjector(registerPresenterProvider, premiumInfoPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // Each injectMembers call asks both providers again. Whether that gives a fresh or a shared
    // presenter depends on how the provider was bound.
    injectRegisterPresenter(instance, registerPresenterProvider.get());
    injectPremiumInfoPresenter(instance, premiumInfoPresenterProvider.get());
  }

  public static void injectRegisterPresenter(
      RegisterFragment instance, RegisterContract.RegisterPresenter registerPresenter) {
    // The field is assigned directly, which is why the injected fields in RegisterFragment cannot
    // be private.
    instance.registerPresenter = registerPresenter;
  }

  public static void injectPremiumInfoPresenter(
      RegisterFragment instance, PremiumInfoContract.PremiumInfoPresenter premiumInfoPresenter) {
    instance.premiumInfoPresenter = premiumInfoPresenter;
  }
}
