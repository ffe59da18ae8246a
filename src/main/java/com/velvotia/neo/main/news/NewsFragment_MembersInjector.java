/*
 * Implements Dagger's MembersInjector for NewsFragment, holding one Provider per injected field.
 * injectMembers calls get() on each provider and assigns the result straight into the fragment's
 * featuredNewsLoaderPresenter, userPresenter and advertisementPresenter fields. The static create
 * factory builds an injector from the three providers, and each static inject method sets a single
 * field without needing one. These plain assignments require the fragment's fields to be visible
 * from this package.
 */
package com.velvotia.neo.main.news;

import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.news.contract.FeaturedNewsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<FeaturedNewsContract.FeaturedNewsLoaderPresenter>
      featuredNewsLoaderPresenterProvider;

  private final Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider;

  private final Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider;

  /**
   * Only stores the providers, so nothing is obtained from them until injectMembers runs.
   */
  public NewsFragment_MembersInjector(
      Provider<FeaturedNewsContract.FeaturedNewsLoaderPresenter>
          featuredNewsLoaderPresenterProvider,
      Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider,
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    this.featuredNewsLoaderPresenterProvider = featuredNewsLoaderPresenterProvider;
    this.userPresenterProvider = userPresenterProvider;
    this.advertisementPresenterProvider = advertisementPresenterProvider;
  }

  public static MembersInjector<NewsFragment> create(
      Provider<FeaturedNewsContract.FeaturedNewsLoaderPresenter>
          featuredNewsLoaderPresenterProvider,
      Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider,
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    return new NewsFragment_MembersInjector(
        featuredNewsLoaderPresenterProvider, userPresenterProvider, advertisementPresenterProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    // Fields are filled in this order. If a provider throws, injection stops and the later fields
    // stay unset, and calling injectMembers again replaces all three values.
    injectFeaturedNewsLoaderPresenter(instance, featuredNewsLoaderPresenterProvider.get());
    injectUserPresenter(instance, userPresenterProvider.get());
    injectAdvertisementPresenter(instance, advertisementPresenterProvider.get());
  }

  public static void injectFeaturedNewsLoaderPresenter(
      NewsFragment instance, FeaturedNewsContract.FeaturedNewsLoaderPresenter featuredNewsLoaderPresenter) {
    instance.featuredNewsLoaderPresenter = featuredNewsLoaderPresenter;
  }

  public static void injectUserPresenter(
      NewsFragment instance, _UserStatusContracts.UserStatusPresenter userPresenter) {
    instance.userPresenter = userPresenter;
  }

  public static void injectAdvertisementPresenter(
      NewsFragment instance, _AdsContracts.AdsPresenter advertisementPresenter) {
    instance.advertisementPresenter = advertisementPresenter;
  }
}
