/*
 * Supplies MoodPresenterImpl instances to the injector via Dagger's Factory interface. Each get()
 * call pulls the view and the MoodRepo from their providers and constructs a new presenter.
 * create() wraps those providers in a factory, and newMoodPresenterImpl() constructs a presenter
 * from ready values without any provider.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.MoodContract;
import com.velvotia.neo.main.singleNews.repo.MoodRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoodPresenterImpl_Factory implements Factory<MoodPresenterImpl> {
  private final Provider<MoodContract.MoodView> viewsProvider;

  private final Provider<MoodRepo> mRepoProvider;

  public MoodPresenterImpl_Factory(
      Provider<MoodContract.MoodView> viewsProvider, Provider<MoodRepo> mRepoProvider) {
    this.viewsProvider = viewsProvider;
    this.mRepoProvider = mRepoProvider;
  }

  @Override
  public MoodPresenterImpl get() {
    // The providers are asked only here, at the time of each get(), not when the factory is built.
    return new MoodPresenterImpl(viewsProvider.get(), mRepoProvider.get());
  }

  public static MoodPresenterImpl_Factory create(
      Provider<MoodContract.MoodView> viewsProvider, Provider<MoodRepo> mRepoProvider) {
    return new MoodPresenterImpl_Factory(viewsProvider, mRepoProvider);
  }

  /** Proxies {@link MoodPresenterImpl#MoodPresenterImpl(MoodContract.MoodView, MoodRepo)}. */
  public static MoodPresenterImpl newMoodPresenterImpl(
      MoodContract.MoodView views, MoodRepo mRepo) {
    return new MoodPresenterImpl(views, mRepo);
  }
}
