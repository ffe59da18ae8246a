/*
 * Adapts PinVerifyModule's presenter method to the Factory interface, so a component can call it
 * through a Provider. get delegates to the static proxy, which invokes the module method on every
 * call and rejects a null result. Any caching comes from the caller wrapping this factory, not
 * from the factory itself.
 */
package com.velvotia.neo.main.account.pinVerification.di.module;

import com.velvotia.neo.main.account.pinVerification.PinVerifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PinVerifyModule_ProvidePinVerifyPresenterFactory implements Factory<PinVerifyContract.PinVerifyPresenter> {
  private final PinVerifyModule module;

  public PinVerifyModule_ProvidePinVerifyPresenterFactory(PinVerifyModule module) {
    this.module = module;
  }

  @Override
  public PinVerifyContract.PinVerifyPresenter get() {
    return proxyProvidePinVerifyPresenter(module);
  }

  public static PinVerifyModule_ProvidePinVerifyPresenterFactory create(PinVerifyModule module) {
    return new PinVerifyModule_ProvidePinVerifyPresenterFactory(module);
  }

  public static PinVerifyContract.PinVerifyPresenter proxyProvidePinVerifyPresenter(
      PinVerifyModule instance) {
    // Throws NullPointerException with this message if the module method ever returns null.
    return Preconditions.checkNotNull(instance.providePinVerifyPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
