/*
 * Fills the three presenter fields of a SearchNewsFragment for Dagger. The Providers are kept from
 * the constructor or create. On each call injectMembers asks every Provider for one instance, in
 * the order search, user status, favorites, and passes it to the matching static setter, which
 * writes the field directly.
 */
package com.velvotia.neo.main.search;

import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.search.presenters._SearchNewsContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchNewsFragment_MembersInjector implements MembersInjector<SearchNewsFragment> {
  /**
   * Providers are stored rather than resolved, so each injection gets whatever instance the
   * provider yields at that moment, new or shared.
   */
  private final Provider<_SearchNewsContracts.SearchPresenter> searchPresenterProvider;

  private final Provider<_UserStatusContracts.UserStatusPresenter> userStatusPresenterProvider;

  private final Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider;

  public SearchNewsFragment_MembersInjector(
      Provider<_SearchNewsContracts.SearchPresenter> searchPresenterProvider,
      Provider<_UserStatusContracts.UserStatusPresenter> userStatusPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider) {
    this.searchPresenterProvider = searchPresenterProvider;
    this.userStatusPresenterProvider = userStatusPresenterProvider;
    this.favoritePresenterProvider = favoritePresenterProvider;
  }

  public static MembersInjector<SearchNewsFragment> create(
      Provider<_SearchNewsContracts.SearchPresenter> searchPresenterProvider,
      Provider<_UserStatusContracts.UserStatusPresenter> userStatusPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider) {
    return new SearchNewsFragment_MembersInjector(
        searchPresenterProvider, userStatusPresenterProvider, favoritePresenterProvider);
  }

  /**
   * Each get() runs just before its assignment, so if a provider throws, the earlier fields are
   * already set and the later ones are not.
   */
  @Override
  public void injectMembers(SearchNewsFragment instance) {
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectUserStatusPresenter(instance, userStatusPresenterProvider.get());
    injectFavoritePresenter(instance, favoritePresenterProvider.get());
  }

  /**
   * The three setters need the fragment fields to be visible from this package, and they assign
   * without checking for null.
   */
  public static void injectSearchPresenter(
      SearchNewsFragment instance,
      _SearchNewsContracts.SearchPresenter searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectUserStatusPresenter(
      SearchNewsFragment instance,
      _UserStatusContracts.UserStatusPresenter userStatusPresenter) {
    instance.userStatusPresenter = userStatusPresenter;
  }

  public static void injectFavoritePresenter(
      SearchNewsFragment instance,
      _FavoriteContracts.FavoriteNewsPresenter favoritePresenter) {
    instance.favoritePresenter = favoritePresenter;
  }
}
