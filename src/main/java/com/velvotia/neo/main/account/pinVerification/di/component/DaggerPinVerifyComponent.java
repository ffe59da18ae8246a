/*
 * Builds the object graph that gives a PinVerifyFragment its presenter. A caller gets a Builder,
 * passes it a PinVerifyModule and calls build. The constructor then wraps the module's presenter
 * factory in a DoubleCheck provider, so every later inject call on the same component hands out
 * the same presenter instance. Injection writes that presenter into the fragment through its
 * members injector.
 */
package com.velvotia.neo.main.account.pinVerification.di.component;

import com.velvotia.neo.main.account.pinVerification.PinVerifyContract;
import com.velvotia.neo.main.account.pinVerification.PinVerifyFragment;
import com.velvotia.neo.main.account.pinVerification.PinVerifyFragment_MembersInjector;
import com.velvotia.neo.main.account.pinVerification.di.module.PinVerifyModule;
import com.velvotia.neo.main.account.pinVerification.di.module.PinVerifyModule_ProvidePinVerifyPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPinVerifyComponent implements PinVerifyComponent {
  // A memoizing provider: the first get runs the module method, and later calls return the cached
  // presenter.
  private Provider<PinVerifyContract.PinVerifyPresenter> providePinVerifyPresenterProvider;

  private DaggerPinVerifyComponent(PinVerifyModule pinVerifyModuleParam) {

    initialize(pinVerifyModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PinVerifyModule pinVerifyModuleParam) {
    this.providePinVerifyPresenterProvider = DoubleCheck.provider(PinVerifyModule_ProvidePinVerifyPresenterFactory.create(pinVerifyModuleParam));
  }

  @Override
  public void inject(PinVerifyFragment pinVerifyFragment) {
    injectPinVerifyFragment(pinVerifyFragment);
  }

  private PinVerifyFragment injectPinVerifyFragment(PinVerifyFragment instance) {
    // Calling get here is what first creates the presenter, so the Retrofit service and repo are
    // built on the first inject, not when build is called.
    PinVerifyFragment_MembersInjector.injectPinVerifyPresenter(instance, providePinVerifyPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private PinVerifyModule pinVerifyModule;

    private Builder() {
    }

    public Builder pinVerifyModule(PinVerifyModule pinVerifyModule) {
      // Rejects null at once, so a missing module is reported here rather than during injection.
      this.pinVerifyModule = Preconditions.checkNotNull(pinVerifyModule);
      return this;
    }

    public PinVerifyComponent build() {
      // Throws if pinVerifyModule was never set; the module has no no-arg constructor that could
      // stand in for it.
      Preconditions.checkBuilderRequirement(pinVerifyModule, PinVerifyModule.class);
      return new DaggerPinVerifyComponent(pinVerifyModule);
    }
  }
}
