/*
 * Implements SplashComponent: the Builder requires a SplashModule, and inject asks that module for
 * a presenter and writes it into the SplashResolver. Each inject call runs provideMenuPresenter
 * again, so each yields its own presenter.
 */
package com.velvotia.splash.di.component;

import com.velvotia.splash.SplashResolver;
import com.velvotia.splash.SplashResolver_MembersInjector;
import com.velvotia.splash.di.module.SplashModule;
import com.velvotia.splash.di.module.SplashModule_ProvideMenuPresenterFactory;

import dagger.internal.Preconditions;

public final class DaggerSplashComponent implements SplashComponent {
  private final SplashModule splashModule;

  private DaggerSplashComponent(SplashModule splashModuleParam) {
    this.splashModule = splashModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SplashResolver splashResolver) {
    injectSplashResolver(splashResolver);
  }

  private SplashResolver injectSplashResolver(SplashResolver instance) {
    SplashResolver_MembersInjector.injectPresenter(instance, SplashModule_ProvideMenuPresenterFactory.proxyProvideMenuPresenter(splashModule));
    return instance;
  }

  public static final class Builder {
    private SplashModule splashModule;

    private Builder() {
    }

    public Builder splashModule(SplashModule splashModule) {
      // Throws NullPointerException on a null module here rather than later.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public SplashComponent build() {
      // Fails with IllegalStateException if splashModule was never set.
      Preconditions.checkBuilderRequirement(splashModule, SplashModule.class);
      return new DaggerSplashComponent(splashModule);
    }
  }
}
