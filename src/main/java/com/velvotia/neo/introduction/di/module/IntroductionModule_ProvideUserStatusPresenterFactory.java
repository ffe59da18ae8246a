/*
 * Factory that supplies the user-status presenter by delegating to an IntroductionModule. get
 * calls the static proxy, which invokes the module's provider method and turns a null result into
 * a NullPointerException with a fixed message. create is the static way to pair a factory with its
 * module.
 */
package com.velvotia.neo.introduction.di.module;

import com.velvotia.neo.general.presenters._UserStatusContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntroductionModule_ProvideUserStatusPresenterFactory
    implements Factory<_UserStatusContracts.UserStatusPresenter> {
  private final IntroductionModule module;

  public IntroductionModule_ProvideUserStatusPresenterFactory(IntroductionModule module) {
    this.module = module;
  }

  @Override
  public _UserStatusContracts.UserStatusPresenter get() {
    return proxyProvideUserStatusPresenter(module);
  }

  public static IntroductionModule_ProvideUserStatusPresenterFactory create(
      IntroductionModule module) {
    return new IntroductionModule_ProvideUserStatusPresenterFactory(module);
  }

  public static _UserStatusContracts.UserStatusPresenter proxyProvideUserStatusPresenter(
      IntroductionModule instance) {
    return Preconditions.checkNotNull(instance.provideUserStatusPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
