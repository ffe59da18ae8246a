/*
 * Fills the three presenter fields of BookmarkedFragment. injectMembers calls each provider's
 * get() once per injection, in the order user, favourite, advertisement, and writes the results
 * straight into the fields. Whether repeated injections get new or shared presenters depends on
 * the providers passed in. The static inject methods let a caller assign values it already holds
 * without needing an injector instance.
 */
package com.velvotia.neo.main.bookmark;

import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class BookmarkedFragment_MembersInjector implements MembersInjector<BookmarkedFragment> {
  /**
   * The injector holds providers, not presenters, so nothing is created until injectMembers runs.
   */
  private final Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider;

  private final Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider;

  private final Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider;

  public BookmarkedFragment_MembersInjector(
      Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider,
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    this.userPresenterProvider = userPresenterProvider;
    this.favoritePresenterProvider = favoritePresenterProvider;
    this.advertisementPresenterProvider = advertisementPresenterProvider;
  }

  /**
   * Does the same as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<BookmarkedFragment> create(
      Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider,
      Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
    return new BookmarkedFragment_MembersInjector(
        userPresenterProvider, favoritePresenterProvider, advertisementPresenterProvider);
  }

  @Override
  public void injectMembers(BookmarkedFragment instance) {
    // Injecting the same fragment twice calls every provider again and overwrites all three
    // fields.
    injectUserPresenter(instance, userPresenterProvider.get());
    injectFavoritePresenter(instance, favoritePresenterProvider.get());
    injectAdvertisementPresenter(instance, advertisementPresenterProvider.get());
  }

  public static void injectUserPresenter(BookmarkedFragment instance,
      _UserStatusContracts.UserStatusPresenter userPresenter) {
    // Writes the field directly, so the field must not be private; any earlier value is replaced.
    instance.userPresenter = userPresenter;
  }

  public static void injectFavoritePresenter(BookmarkedFragment instance,
      _FavoriteContracts.FavoriteNewsPresenter favoritePresenter) {
    instance.favoritePresenter = favoritePresenter;
  }

  public static void injectAdvertisementPresenter(BookmarkedFragment instance,
      _AdsContracts.AdsPresenter advertisementPresenter) {
    instance.advertisementPresenter = advertisementPresenter;
  }
}
