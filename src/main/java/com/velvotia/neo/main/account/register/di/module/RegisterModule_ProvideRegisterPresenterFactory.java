/*
 * Adapts RegisterModule.provideRegisterPresenter to a Provider. get() calls the module method on
 * every call and caches nothing; the one-instance behaviour comes from the component's DoubleCheck
 * wrapper.
 */
package com.velvotia.neo.main.account.register.di.module;

import com.velvotia.neo.main.account.register.RegisterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class RegisterModule_ProvideRegisterPresenterFactory implements Factory<RegisterContract.RegisterPresenter> {
  private final RegisterModule module;

  public RegisterModule_ProvideRegisterPresenterFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public RegisterContract.RegisterPresenter get() {
    return proxyProvideRegisterPresenter(module);
  }

  public static RegisterModule_ProvideRegisterPresenterFactory create(RegisterModule module) {
    return new RegisterModule_ProvideRegisterPresenterFactory(module);
  }

  public static RegisterContract.RegisterPresenter proxyProvideRegisterPresenter(RegisterModule instance) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideRegisterPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
