/*
 * Factory through which Dagger obtains the about presenter from a given AboutModule, either as an
 * instance via get or through the static proxy that the component calls.
 */
package com.velvotia.neo.main.about.di.module;

import com.velvotia.neo.main.about.AboutContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutModule_ProvideAboutPresenterFactory implements Factory<AboutContracts.AboutPresenter> {
  private final AboutModule module;

  public AboutModule_ProvideAboutPresenterFactory(AboutModule module) {
    this.module = module;
  }

  @Override
  public AboutContracts.AboutPresenter get() {
    return proxyProvideAboutPresenter(module);
  }

  public static AboutModule_ProvideAboutPresenterFactory create(AboutModule module) {
    return new AboutModule_ProvideAboutPresenterFactory(module);
  }

  public static AboutContracts.AboutPresenter proxyProvideAboutPresenter(AboutModule instance) {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provider method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideAboutPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
