/*
 * Implements Dagger's MembersInjector for NewsSimpleListFragment, holding Providers for the news
 * loader, favorite and user status presenters. injectMembers takes one value from each provider
 * and assigns it to the matching fragment field. create builds an injector from the three
 * providers, and the static inject methods each set one field, so a single presenter can be
 * injected on its own. The fragment's fields must be reachable from this package for the plain
 * assignments to compile.
 */
package com.velvotia.neo.main.news;

import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.news.contract.NewsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsSimpleListFragment_MembersInjector
    implements MembersInjector<NewsSimpleListFragment> {
  private final Provider<NewsContract.NewsLoaderPresenter> newsLoaderPresenterProvider;

  private final Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider;

  private final Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider;

  /**
   * Only stores the providers, so none is queried before injectMembers.
   */
  public NewsSimpleListFragment_MembersInjector(
      Provider<NewsContract.NewsLoaderPresenter> newsLoaderPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider,
      Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider) {
    this.newsLoaderPresenterProvider = newsLoaderPresenterProvider;
    this.favoritePresenterProvider = favoritePresenterProvider;
    this.userPresenterProvider = userPresenterProvider;
  }

  public static MembersInjector<NewsSimpleListFragment> create(
      Provider<NewsContract.NewsLoaderPresenter> newsLoaderPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider,
      Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider) {
    return new NewsSimpleListFragment_MembersInjector(
        newsLoaderPresenterProvider, favoritePresenterProvider, userPresenterProvider);
  }

  @Override
  public void injectMembers(NewsSimpleListFragment instance) {
    // Calls get() in the order news loader, favorite, user. If a provider throws, the later fields
    // stay unset, and a second call replaces all three values.
    injectNewsLoaderPresenter(instance, newsLoaderPresenterProvider.get());
    injectFavoritePresenter(instance, favoritePresenterProvider.get());
    injectUserPresenter(instance, userPresenterProvider.get());
  }

  public static void injectNewsLoaderPresenter(
      NewsSimpleListFragment instance, NewsContract.NewsLoaderPresenter newsLoaderPresenter) {
    instance.newsLoaderPresenter = newsLoaderPresenter;
  }

  public static void injectFavoritePresenter(
      NewsSimpleListFragment instance,
      _FavoriteContracts.FavoriteNewsPresenter favoritePresenter) {
    instance.favoritePresenter = favoritePresenter;
  }

  public static void injectUserPresenter(
      NewsSimpleListFragment instance, _UserStatusContracts.UserStatusPresenter userPresenter) {
    instance.userPresenter = userPresenter;
  }
}
