/*
 * Sets MenuFragment's package-private menuPresenter field from a Provider. It keeps the provider,
 * and each injectMembers call asks it for a presenter. The static injectMenuPresenter lets a
 * component assign a presenter it already has.
 */
package com.velvotia.neo.main.menu;

import com.velvotia.neo.main.menu.presenter.MenuContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<MenuContracts.MenuPresenter> menuPresenterProvider;

  public MenuFragment_MembersInjector(Provider<MenuContracts.MenuPresenter> menuPresenterProvider) {
    this.menuPresenterProvider = menuPresenterProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<MenuContracts.MenuPresenter> menuPresenterProvider) {
    return new MenuFragment_MembersInjector(menuPresenterProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider.
    injectMenuPresenter(instance, menuPresenterProvider.get());
  }

  public static void injectMenuPresenter(
      MenuFragment instance, MenuContracts.MenuPresenter menuPresenter) {
    instance.menuPresenter = menuPresenter;
  }
}
