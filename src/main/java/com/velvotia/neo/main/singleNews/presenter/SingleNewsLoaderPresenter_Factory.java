/*
 * Provides SingleNewsLoaderPresenter instances to the injector via Dagger's Factory interface. On
 * each get(), it asks the view provider and then the repository provider for a value and
 * constructs a new presenter with them. create() wraps the providers in a factory, and
 * newSingleNewsLoaderPresenter() constructs a presenter from a view and a repository given
 * directly.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.SingleNewsContract;
import com.velvotia.neo.main.singleNews.repo.SingleNewsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleNewsLoaderPresenter_Factory implements Factory<SingleNewsLoaderPresenter> {
  private final Provider<SingleNewsContract.SingleNewsView> viewProvider;

  private final Provider<SingleNewsRepo> newsRepoProvider;

  public SingleNewsLoaderPresenter_Factory(
      Provider<SingleNewsContract.SingleNewsView> viewProvider, Provider<SingleNewsRepo> newsRepoProvider) {
    this.viewProvider = viewProvider;
    this.newsRepoProvider = newsRepoProvider;
  }

  @Override
  public SingleNewsLoaderPresenter get() {
    // The order matches the constructor: view first, then repository.
    return new SingleNewsLoaderPresenter(viewProvider.get(), newsRepoProvider.get());
  }

  public static SingleNewsLoaderPresenter_Factory create(
      Provider<SingleNewsContract.SingleNewsView> viewProvider, Provider<SingleNewsRepo> newsRepoProvider) {
    return new SingleNewsLoaderPresenter_Factory(viewProvider, newsRepoProvider);
  }

  /**
   * Proxies {@link SingleNewsLoaderPresenter#SingleNewsLoaderPresenter(
   *SingleNewsContract.SingleNewsView, SingleNewsRepo)}.
   */
  public static SingleNewsLoaderPresenter newSingleNewsLoaderPresenter(
      SingleNewsContract.SingleNewsView view, SingleNewsRepo singleNewsRepo) {
    return new SingleNewsLoaderPresenter(view, singleNewsRepo);
  }
}
