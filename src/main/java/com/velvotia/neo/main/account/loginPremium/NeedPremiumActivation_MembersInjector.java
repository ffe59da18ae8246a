/*
 * Supplies NeedPremiumActivation's registerPresenter from a Provider. The constructor or create()
 * stores the provider. injectMembers asks it for a presenter on each call and passes that to
 * injectRegisterPresenter, which writes the field.
 */
package com.velvotia.neo.main.account.loginPremium;

import com.velvotia.neo.main.account.register.RegisterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeedPremiumActivation_MembersInjector implements MembersInjector<NeedPremiumActivation> {
  private final Provider<RegisterContract.RegisterPresenter> registerPresenterProvider;

  public NeedPremiumActivation_MembersInjector(
      Provider<RegisterContract.RegisterPresenter> registerPresenterProvider) {
    this.registerPresenterProvider = registerPresenterProvider;
  }

  public static MembersInjector<NeedPremiumActivation> create(
      Provider<RegisterContract.RegisterPresenter> registerPresenterProvider) {
    return new NeedPremiumActivation_MembersInjector(registerPresenterProvider);
  }

  @Override
  public void injectMembers(NeedPremiumActivation instance) {
    injectRegisterPresenter(instance, registerPresenterProvider.get());
  }

  public static void injectRegisterPresenter(NeedPremiumActivation instance,
      RegisterContract.RegisterPresenter registerPresenter) {
    // Direct assignment works only because the field is not private and this class shares its
    // package.
    instance.registerPresenter = registerPresenter;
  }
}
