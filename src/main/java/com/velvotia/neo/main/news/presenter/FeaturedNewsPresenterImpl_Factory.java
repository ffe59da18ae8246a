/*
 * Dagger factory that builds FeaturedNewsPresenterImpl from a NewsRepo provider and a view
 * provider.
 */
package com.velvotia.neo.main.news.presenter;

import com.velvotia.neo.general.repo.newsRepo.NewsRepo;
import com.velvotia.neo.main.news.contract.FeaturedNewsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedNewsPresenterImpl_Factory implements Factory<FeaturedNewsPresenterImpl> {
  private final Provider<NewsRepo> repoProvider;

  private final Provider<FeaturedNewsContract.FeaturedNewsView> viewProvider;

  public FeaturedNewsPresenterImpl_Factory(Provider<NewsRepo> repoProvider,
      Provider<FeaturedNewsContract.FeaturedNewsView> viewProvider) {  
    this.repoProvider = repoProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public FeaturedNewsPresenterImpl get() {  
    // Each call creates a new presenter and asks both providers for their values at that moment,
    // so scoping is decided by the providers, not here.
    return new FeaturedNewsPresenterImpl(repoProvider.get(), viewProvider.get());
  }

  public static FeaturedNewsPresenterImpl_Factory create(Provider<NewsRepo> repoProvider,
      Provider<FeaturedNewsContract.FeaturedNewsView> viewProvider) {  
    return new FeaturedNewsPresenterImpl_Factory(repoProvider, viewProvider);
  }

  /**
   * Builds the presenter directly from instances already in hand, with no providers involved.
   */
  public static FeaturedNewsPresenterImpl newFeaturedNewsPresenterImpl(NewsRepo repo,
      FeaturedNewsContract.FeaturedNewsView view) {  
    return new FeaturedNewsPresenterImpl(repo, view);
  }
}
