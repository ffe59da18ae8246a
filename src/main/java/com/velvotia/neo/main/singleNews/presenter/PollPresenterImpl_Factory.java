/*
 * Lets the injector obtain PollPresenterImpl through Dagger's Factory interface. On each call,
 * get() takes a value from the repository provider and then from the view provider and builds a
 * new presenter. create() wraps those providers in a factory, and newPollPresenterImpl() builds a
 * presenter from ready values.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.PollContract;
import com.velvotia.neo.main.singleNews.repo.PollRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollPresenterImpl_Factory implements Factory<PollPresenterImpl> {
  private final Provider<PollRepo> repoProvider;

  private final Provider<PollContract.PollView> viewProvider;

  public PollPresenterImpl_Factory(
      Provider<PollRepo> repoProvider, Provider<PollContract.PollView> viewProvider) {
    this.repoProvider = repoProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PollPresenterImpl get() {
    // The repository comes before the view, which matches PollPresenterImpl's constructor and is
    // the reverse of the other presenters here.
    return new PollPresenterImpl(repoProvider.get(), viewProvider.get());
  }

  public static PollPresenterImpl_Factory create(
      Provider<PollRepo> repoProvider, Provider<PollContract.PollView> viewProvider) {
    return new PollPresenterImpl_Factory(repoProvider, viewProvider);
  }

  /**
   * Proxies {@link PollPresenterImpl#PollPresenterImpl(PollRepo, PollContract.PollView)}.
   */
  public static PollPresenterImpl newPollPresenterImpl(
      PollRepo repo, PollContract.PollView view) {
    return new PollPresenterImpl(repo, view);
  }
}
