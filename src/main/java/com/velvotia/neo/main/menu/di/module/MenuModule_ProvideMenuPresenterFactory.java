/*
 * Adapts MenuModule's presenter method to the Factory interface; get and the static proxy both
 * call the module each time, and a null result becomes a NullPointerException with a fixed
 * message.
 */
package com.velvotia.neo.main.menu.di.module;

import com.velvotia.neo.main.menu.presenter.MenuContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuModule_ProvideMenuPresenterFactory implements Factory<MenuContracts.MenuPresenter> {
  private final MenuModule module;

  public MenuModule_ProvideMenuPresenterFactory(MenuModule module) {
    this.module = module;
  }

  @Override
  public MenuContracts.MenuPresenter get() {
    return proxyProvideMenuPresenter(module);
  }

  public static MenuModule_ProvideMenuPresenterFactory create(MenuModule module) {
    return new MenuModule_ProvideMenuPresenterFactory(module);
  }

  /**
   * The component calls this directly, so no factory object is needed there.
   */
  public static MenuContracts.MenuPresenter proxyProvideMenuPresenter(MenuModule instance) {
    return Preconditions.checkNotNull(instance.provideMenuPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
