/*
 * Builds and applies the dependency graph for the three registration screens. Builder takes a
 * RegisterModule and a UserModule, and build() rejects either one if it is missing. The
 * constructor wraps each module's factory in a DoubleCheck provider, so each presenter is created
 * at most once per component instance. The inject overloads then copy those cached presenters into
 * the screen that is passed in. RegisterFragment gets both presenters, while
 * NeedActivationFragment and NeedPremiumActivation get only the register presenter, so all three
 * share one register presenter per component.
 */
package com.velvotia.neo.main.account.register.di.component;

import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.di.module.UserModule_ProvidePremiumInfoLoaderFactory;
import com.velvotia.neo.general.presenters.PremiumInfoContract;
import com.velvotia.neo.main.account.NeedActivationFragment;
import com.velvotia.neo.main.account.NeedActivationFragment_MembersInjector;
import com.velvotia.neo.main.account.loginPremium.NeedPremiumActivation;
import com.velvotia.neo.main.account.loginPremium.NeedPremiumActivation_MembersInjector;
import com.velvotia.neo.main.account.register.RegisterContract;
import com.velvotia.neo.main.account.register.RegisterFragment;
import com.velvotia.neo.main.account.register.RegisterFragment_MembersInjector;
import com.velvotia.neo.main.account.register.di.module.RegisterModule;
import com.velvotia.neo.main.account.register.di.module.RegisterModule_ProvideRegisterPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerRegisterComponent implements RegisterComponent {
  /**
   * Caches its result. The first get() runs RegisterModule.provideRegisterPresenter, and every
   * later get() returns that same object. The presenter therefore stays bound to the view the
   * module was built with.
   */
  private Provider<RegisterContract.RegisterPresenter> provideRegisterPresenterProvider;

  /**
   * Cached the same way from UserModule, and injected only into RegisterFragment.
   */
  private Provider<PremiumInfoContract.PremiumInfoPresenter> providePremiumInfoLoaderProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked that both modules are
   * non-null.
   */
  private DaggerRegisterComponent(RegisterModule registerModuleParam, UserModule userModuleParam) {
    initialize(registerModuleParam, userModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RegisterModule registerModuleParam, final UserModule userModuleParam) {
    // Nothing is created here; the module methods first run on the first get(), which is the first
    // inject call that needs that presenter.
    this.provideRegisterPresenterProvider = DoubleCheck.provider(RegisterModule_ProvideRegisterPresenterFactory.create(registerModuleParam));
    this.providePremiumInfoLoaderProvider = DoubleCheck.provider(UserModule_ProvidePremiumInfoLoaderFactory.create(userModuleParam));
  }

  @Override
  public void inject(RegisterFragment Fragment) {
    injectRegisterFragment(Fragment);
  }

  @Override
  public void inject(NeedActivationFragment needActivationFragment) {
    injectNeedActivationFragment(needActivationFragment);
  }

  @Override
  public void inject(NeedPremiumActivation needPremiumActivation) {
    injectNeedPremiumActivation(needPremiumActivation);
  }

  /**
   * Gets both providers in order, so the first RegisterFragment injected creates both presenters.
   */
  private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
    RegisterFragment_MembersInjector.injectRegisterPresenter(instance, provideRegisterPresenterProvider.get());
    RegisterFragment_MembersInjector.injectPremiumInfoPresenter(instance, providePremiumInfoLoaderProvider.get());
    return instance;
  }

  private NeedActivationFragment injectNeedActivationFragment(NeedActivationFragment instance) {
    NeedActivationFragment_MembersInjector.injectRegisterPresenter(instance, provideRegisterPresenterProvider.get());
    return instance;
  }

  private NeedPremiumActivation injectNeedPremiumActivation(NeedPremiumActivation instance) {
    NeedPremiumActivation_MembersInjector.injectRegisterPresenter(instance, provideRegisterPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RegisterModule registerModule;

    private UserModule userModule;

    private Builder() {
    }

    public Builder registerModule(RegisterModule registerModule) {
      // checkNotNull throws NullPointerException on a null argument, so a null module fails here
      // rather than at build().
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Both setters must have been called, in either order. Each call builds a new component with
     * its own cached presenters.
     */
    public RegisterComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException(RegisterModule.class.getCanonicalName() + " must be set");
      }
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(registerModule, userModule);
    }
  }
}
