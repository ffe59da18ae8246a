/*
 * Dagger factory that creates NewsLoaderPresenterImpl from a NewsRepo provider and a NewsView
 * provider.
 */
package com.velvotia.neo.main.news.presenter;

import com.velvotia.neo.general.repo.newsRepo.NewsRepo;
import com.velvotia.neo.main.news.contract.NewsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsLoaderPresenterImpl_Factory implements Factory<NewsLoaderPresenterImpl> {
  private final Provider<NewsRepo> repoProvider;

  private final Provider<NewsContract.NewsView> viewProvider;

  public NewsLoaderPresenterImpl_Factory(Provider<NewsRepo> repoProvider,
      Provider<NewsContract.NewsView> viewProvider) {  
    this.repoProvider = repoProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewsLoaderPresenterImpl get() {  
    // Returns a fresh presenter on every call, reading both providers each time.
    return new NewsLoaderPresenterImpl(repoProvider.get(), viewProvider.get());
  }

  /**
   * Static entry point that simply wraps the two providers in a new factory.
   */
  public static NewsLoaderPresenterImpl_Factory create(Provider<NewsRepo> repoProvider,
      Provider<NewsContract.NewsView> viewProvider) {  
    return new NewsLoaderPresenterImpl_Factory(repoProvider, viewProvider);
  }

  /**
   * Constructs the presenter from instances already in hand, bypassing the providers.
   */
  public static NewsLoaderPresenterImpl newNewsLoaderPresenterImpl(NewsRepo repo,
      NewsContract.NewsView view) {  
    return new NewsLoaderPresenterImpl(repo, view);
  }
}
