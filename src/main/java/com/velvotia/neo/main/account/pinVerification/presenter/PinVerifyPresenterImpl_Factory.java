/*
 * Creates PinVerifyPresenterImpl instances from providers for the view and the repo, matching the
 * presenter's @Inject constructor. Each get pulls a fresh value from both providers and builds a
 * new presenter, so this factory caches nothing. The static newPinVerifyPresenterImpl builds a
 * presenter directly from arguments that are already resolved.
 */
package com.velvotia.neo.main.account.pinVerification.presenter;

import com.velvotia.neo.main.account.pinVerification.PinVerifyContract;
import com.velvotia.neo.main.account.pinVerification.repo.PinVerifyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PinVerifyPresenterImpl_Factory implements Factory<PinVerifyPresenterImpl> {
  private final Provider<PinVerifyContract.PinVerifyView> pinVerifyViewProvider;

  private final Provider<PinVerifyRepo> pinVerifyRepoProvider;

  public PinVerifyPresenterImpl_Factory(Provider<PinVerifyContract.PinVerifyView> pinVerifyViewProvider,
      Provider<PinVerifyRepo> pinVerifyRepoProvider) {
    this.pinVerifyViewProvider = pinVerifyViewProvider;
    this.pinVerifyRepoProvider = pinVerifyRepoProvider;
  }

  @Override
  public PinVerifyPresenterImpl get() {
    // The view is taken from its provider before the repo, in constructor parameter order.
    return new PinVerifyPresenterImpl(pinVerifyViewProvider.get(), pinVerifyRepoProvider.get());
  }

  public static PinVerifyPresenterImpl_Factory create(
      Provider<PinVerifyContract.PinVerifyView> pinVerifyViewProvider,
      Provider<PinVerifyRepo> pinVerifyRepoProvider) {
    return new PinVerifyPresenterImpl_Factory(pinVerifyViewProvider, pinVerifyRepoProvider);
  }

  // Bypasses the providers entirely; the caller supplies the resolved instances.
  public static PinVerifyPresenterImpl newPinVerifyPresenterImpl(
      PinVerifyContract.PinVerifyView pinVerifyView,
      PinVerifyRepo pinVerifyRepo) {
    return new PinVerifyPresenterImpl(pinVerifyView, pinVerifyRepo);
  }
}
