/*
 * Dagger factory for the user-status presenter: get() and proxyProvideUserStatusPresenter both end
 * in the module's provideUserStatusPresenter, with create() binding the module.
 */
package com.velvotia.neo.general.di.module;

import com.velvotia.neo.general.presenters._UserStatusContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserStatusPresenterFactory implements Factory<_UserStatusContracts.UserStatusPresenter> {
  private final UserModule module;
  
  /**
   * The module is fixed at construction; the view it was built with decides the view the presenter
   * receives, as UserModule sets only one.
   */
  public UserModule_ProvideUserStatusPresenterFactory(UserModule module) {  
    this.module = module;
  }
  
  @Override
  public _UserStatusContracts.UserStatusPresenter get() {  
    return proxyProvideUserStatusPresenter(module);
  }
  
  public static UserModule_ProvideUserStatusPresenterFactory create(UserModule module) {  
    return new UserModule_ProvideUserStatusPresenterFactory(module);
  }

  public static _UserStatusContracts.UserStatusPresenter proxyProvideUserStatusPresenter(UserModule module) {
    return Preconditions.checkNotNull(
        module.provideUserStatusPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
