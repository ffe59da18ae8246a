/*
 * Sets the ad presenter on a SearchNewsActivity for Dagger. create wraps a Provider, and on each
 * call injectMembers takes one presenter from it and writes it into the activity's package-visible
 * advertisementPresenter field. The static injectAdvertisementPresenter does the assignment and
 * can also be called directly on any instance.
 */
package com.velvotia.neo.main.search;

import com.velvotia.neo.general.presenters._AdsContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchNewsActivity_MembersInjector implements MembersInjector<SearchNewsActivity> {
  private final Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider;

  public SearchNewsActivity_MembersInjector(
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    this.advertisementPresenterProvider = advertisementPresenterProvider;
  }

  public static MembersInjector<SearchNewsActivity> create(
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    return new SearchNewsActivity_MembersInjector(advertisementPresenterProvider);
  }

  @Override
  public void injectMembers(SearchNewsActivity instance) {
    injectAdvertisementPresenter(instance, advertisementPresenterProvider.get());
  }

  public static void injectAdvertisementPresenter(
      SearchNewsActivity instance,
      _AdsContracts.AdsPresenter advertisementPresenter) {
    instance.advertisementPresenter = advertisementPresenter;
  }
}
