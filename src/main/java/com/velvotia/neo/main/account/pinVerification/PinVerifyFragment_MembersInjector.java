/*
 * Copies a presenter from a Provider into PinVerifyFragment's package-visible pinVerifyPresenter
 * field. injectMembers asks the provider for a value on each call and hands it to the static
 * injectPinVerifyPresenter, which can also be called directly with an instance in hand. create is
 * a factory that wraps the provider in a new injector.
 */
package com.velvotia.neo.main.account.pinVerification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinVerifyFragment_MembersInjector implements MembersInjector<PinVerifyFragment> {
  private final Provider<PinVerifyContract.PinVerifyPresenter> pinVerifyPresenterProvider;

  public PinVerifyFragment_MembersInjector(
      Provider<PinVerifyContract.PinVerifyPresenter> pinVerifyPresenterProvider) {
    this.pinVerifyPresenterProvider = pinVerifyPresenterProvider;
  }

  public static MembersInjector<PinVerifyFragment> create(
      Provider<PinVerifyContract.PinVerifyPresenter> pinVerifyPresenterProvider) {
    return new PinVerifyFragment_MembersInjector(pinVerifyPresenterProvider);
  }

  @Override
  public void injectMembers(PinVerifyFragment instance) {
    injectPinVerifyPresenter(instance, pinVerifyPresenterProvider.get());
  }

  public static void injectPinVerifyPresenter(
      PinVerifyFragment instance, PinVerifyContract.PinVerifyPresenter pinVerifyPresenter) {
    instance.pinVerifyPresenter = pinVerifyPresenter;
  }
}
