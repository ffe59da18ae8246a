/*
 * Creates RelatedNewsLoaderPresenterImple instances for the injector through Dagger's Factory
 * interface. Its only state is the two providers, set once in the constructor. Each time get()
 * runs, it reads the view provider and then the repository provider and passes both to a new
 * presenter. create() builds the factory from those providers, and
 * newRelatedNewsLoaderPresenterImple() constructs a presenter straight from a view and a
 * repository.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.RelatedNewsContract;
import com.velvotia.neo.main.singleNews.repo.RelatedNewsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedNewsLoaderPresenterImple_Factory
    implements Factory<RelatedNewsLoaderPresenterImple> {
  private final Provider<RelatedNewsContract.RelatedNewsView> relatedNewsViewProvider;

  private final Provider<RelatedNewsRepo> relatedNewsRepoProvider;

  public RelatedNewsLoaderPresenterImple_Factory(
      Provider<RelatedNewsContract.RelatedNewsView> relatedNewsViewProvider,
      Provider<RelatedNewsRepo> relatedNewsRepoProvider) {
    this.relatedNewsViewProvider = relatedNewsViewProvider;
    this.relatedNewsRepoProvider = relatedNewsRepoProvider;
  }

  @Override
  public RelatedNewsLoaderPresenterImple get() {
    // Builds a new presenter on every call, and nothing here caches it, so two calls give two
    // presenters with separate subscription sets.
    return new RelatedNewsLoaderPresenterImple(
        relatedNewsViewProvider.get(), relatedNewsRepoProvider.get());
  }

  public static RelatedNewsLoaderPresenterImple_Factory create(
      Provider<RelatedNewsContract.RelatedNewsView> relatedNewsViewProvider,
      Provider<RelatedNewsRepo> relatedNewsRepoProvider) {
    return new RelatedNewsLoaderPresenterImple_Factory(
        relatedNewsViewProvider, relatedNewsRepoProvider);
  }

  /**
   * Proxies {@link RelatedNewsLoaderPresenterImple#RelatedNewsLoaderPresenterImple(
   *RelatedNewsContract.RelatedNewsView, RelatedNewsRepo)}.
   */
  public static RelatedNewsLoaderPresenterImple newRelatedNewsLoaderPresenterImple(
      RelatedNewsContract.RelatedNewsView relatedNewsView, RelatedNewsRepo singleNewsRepo) {
    return new RelatedNewsLoaderPresenterImple(relatedNewsView, singleNewsRepo);
  }
}
