/*
 * Wires MenuFragment to its presenter: the builder takes a MenuModule, build checks that one was
 * given, and inject asks that module for a presenter and sets it on the fragment.
 */
package com.velvotia.neo.main.menu.di.component;

import com.velvotia.neo.main.menu.MenuFragment;
import com.velvotia.neo.main.menu.MenuFragment_MembersInjector;
import com.velvotia.neo.main.menu.di.module.MenuModule;
import com.velvotia.neo.main.menu.di.module.MenuModule_ProvideMenuPresenterFactory;

import dagger.internal.Preconditions;

public final class DaggerMenuComponent implements MenuComponent {
  private final MenuModule menuModule;

  private DaggerMenuComponent(MenuModule menuModuleParam) {
    this.menuModule = menuModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    injectMenuFragment(menuFragment);
  }

  /**
   * Each call builds a new presenter through the module; no instance is kept between calls.
   */
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    MenuFragment_MembersInjector.injectMenuPresenter(instance, MenuModule_ProvideMenuPresenterFactory.proxyProvideMenuPresenter(menuModule));
    return instance;
  }

  public static final class Builder {
    private MenuModule menuModule;

    private Builder() {
    }

    public Builder menuModule(MenuModule menuModule) {
      this.menuModule = Preconditions.checkNotNull(menuModule);
      return this;
    }

    /**
     * Throws IllegalStateException when menuModule was never set, because the module's constructor
     * needs arguments and cannot be called here.
     */
    public MenuComponent build() {
      Preconditions.checkBuilderRequirement(menuModule, MenuModule.class);
      return new DaggerMenuComponent(menuModule);
    }
  }
}
