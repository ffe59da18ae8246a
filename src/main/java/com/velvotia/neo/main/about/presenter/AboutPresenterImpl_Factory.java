/*
 * Dagger factory that builds an AboutPresenterImpl from two providers. It draws a repository and a
 * view from them on every get call, so each call yields a new presenter.
 */
package com.velvotia.neo.main.about.presenter;

import com.velvotia.neo.main.about.AboutInterface;
import com.velvotia.neo.main.about.aboutRepo.AboutRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPresenterImpl_Factory implements Factory<AboutPresenterImpl> {
  private final Provider<AboutRepo> repoProvider;

  private final Provider<AboutInterface> aboutViewProvider;

  public AboutPresenterImpl_Factory(Provider<AboutRepo> repoProvider,
      Provider<AboutInterface> aboutViewProvider) {
    this.repoProvider = repoProvider;
    this.aboutViewProvider = aboutViewProvider;
  }

  @Override
  public AboutPresenterImpl get() {
    return newAboutPresenterImpl(repoProvider.get(), aboutViewProvider.get());
  }

  public static AboutPresenterImpl_Factory create(Provider<AboutRepo> repoProvider,
      Provider<AboutInterface> aboutViewProvider) {
    return new AboutPresenterImpl_Factory(repoProvider, aboutViewProvider);
  }

  /**
   * Static construction path shared by get and by callers that already hold both dependencies; it
   * passes them straight to the presenter constructor.
   */
  public static AboutPresenterImpl newAboutPresenterImpl(AboutRepo repo,
      AboutInterface aboutView) {
    return new AboutPresenterImpl(repo, aboutView);
  }
}
