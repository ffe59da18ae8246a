/*
 * Sets the aboutPresenter field of an AboutActivity from a Provider. injectMembers asks the
 * provider for an instance on each call and assigns it through the static helper. The helper
 * writes the field directly, so that field cannot be private.
 */
package com.velvotia.neo.main.about;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AboutContracts.AboutPresenter> aboutPresenterProvider;

  public AboutActivity_MembersInjector(
      Provider<AboutContracts.AboutPresenter> aboutPresenterProvider) {
    this.aboutPresenterProvider = aboutPresenterProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<AboutContracts.AboutPresenter> aboutPresenterProvider) {
    return new AboutActivity_MembersInjector(aboutPresenterProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectAboutPresenter(instance, aboutPresenterProvider.get());
  }

  public static void injectAboutPresenter(AboutActivity instance,
      AboutContracts.AboutPresenter aboutPresenter) {
    instance.aboutPresenter = aboutPresenter;
  }
}
