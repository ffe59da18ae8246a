/*
 * Builds LikePresenterImpl instances for the injector through Dagger's Factory interface. On every
 * call, get() asks each provider for a value and passes both to the presenter constructor, so each
 * call yields a new presenter. create() wraps the two providers in a factory, and
 * newLikePresenterImpl() builds a presenter directly from values already in hand.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.LikeContract;
import com.velvotia.neo.main.singleNews.repo.LikeRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikePresenterImpl_Factory implements Factory<LikePresenterImpl> {
  private final Provider<LikeContract.LikeView> viewsProvider;

  private final Provider<LikeRepo> lfRepoProvider;

  public LikePresenterImpl_Factory(
      Provider<LikeContract.LikeView> viewsProvider, Provider<LikeRepo> lfRepoProvider) {
    this.viewsProvider = viewsProvider;
    this.lfRepoProvider = lfRepoProvider;
  }

  @Override
  public LikePresenterImpl get() {
    // The view comes first and the repository second, matching the constructor's parameter order.
    return new LikePresenterImpl(viewsProvider.get(), lfRepoProvider.get());
  }

  public static LikePresenterImpl_Factory create(
      Provider<LikeContract.LikeView> viewsProvider, Provider<LikeRepo> lfRepoProvider) {
    return new LikePresenterImpl_Factory(viewsProvider, lfRepoProvider);
  }

  /** Proxies {@link LikePresenterImpl#LikePresenterImpl(LikeContract.LikeView, LikeRepo)}. */
  public static LikePresenterImpl newLikePresenterImpl(
      LikeContract.LikeView views, LikeRepo lfRepo) {
    return new LikePresenterImpl(views, lfRepo);
  }
}
