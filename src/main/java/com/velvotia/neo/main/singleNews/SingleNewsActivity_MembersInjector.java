/*
 * Injects SingleNewsActivity's dependencies: it holds a provider for the ads presenter and, in
 * injectMembers, fetches a presenter from it and writes it into the activity.
 */
package com.velvotia.neo.main.singleNews;

import com.velvotia.neo.general.presenters._AdsContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleNewsActivity_MembersInjector implements MembersInjector<SingleNewsActivity> {
  private final Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider;

  public SingleNewsActivity_MembersInjector(
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    this.advertisementPresenterProvider = advertisementPresenterProvider;
  }

  public static MembersInjector<SingleNewsActivity> create(
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    return new SingleNewsActivity_MembersInjector(advertisementPresenterProvider);
  }

  @Override
  public void injectMembers(SingleNewsActivity instance) {
    // Asks the provider on every call; whether the same presenter comes back depends on how the
    // provider is scoped.
    injectAdvertisementPresenter(instance, advertisementPresenterProvider.get());
  }

  public static void injectAdvertisementPresenter(SingleNewsActivity instance,
      _AdsContracts.AdsPresenter advertisementPresenter) {
    // A direct field write, which works only because advertisementPresenter is package-private and
    // this class shares the activity's package.
    instance.advertisementPresenter = advertisementPresenter;
  }
}
