/*
 * Builds SearchNewsLoaderPresenter from a view provider and a repository provider. get asks each
 * provider anew and constructs a fresh presenter on every call, while newSearchNewsLoaderPresenter
 * does the same from ready-made values without providers. SearchNewsModule builds its presenter
 * directly rather than through this class.
 */
package com.velvotia.neo.main.search.presenters;

import com.velvotia.neo.main.search.repo.SearchNewsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchNewsLoaderPresenter_Factory implements Factory<SearchNewsLoaderPresenter> {
  private final Provider<_SearchNewsContracts.SearchNewsView> viewProvider;

  private final Provider<SearchNewsRepo> newsRepoProvider;

  public SearchNewsLoaderPresenter_Factory(
      Provider<_SearchNewsContracts.SearchNewsView> viewProvider,
      Provider<SearchNewsRepo> newsRepoProvider) {
    this.viewProvider = viewProvider;
    this.newsRepoProvider = newsRepoProvider;
  }

  @Override
  public SearchNewsLoaderPresenter get() {
    // The view is fetched before the repository, matching the constructor's parameter order.
    return new SearchNewsLoaderPresenter(viewProvider.get(), newsRepoProvider.get());
  }

  public static SearchNewsLoaderPresenter_Factory create(
      Provider<_SearchNewsContracts.SearchNewsView> viewProvider,
      Provider<SearchNewsRepo> newsRepoProvider) {
    return new SearchNewsLoaderPresenter_Factory(viewProvider, newsRepoProvider);
  }

  public static SearchNewsLoaderPresenter newSearchNewsLoaderPresenter(
      _SearchNewsContracts.SearchNewsView view,
      SearchNewsRepo newsRepo) {
    return new SearchNewsLoaderPresenter(view, newsRepo);
  }
}
