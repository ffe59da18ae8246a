/*
 * Adapts SingleNewsModule.provideMoodPresenter to Dagger's Factory interface so the component can
 * wrap it in a caching provider; this factory itself caches nothing.
 */
package com.velvotia.neo.main.singleNews.di.module;

import com.velvotia.neo.main.singleNews.contract.MoodContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleNewsModule_ProvideMoodPresenterFactory
    implements Factory<MoodContract.MoodPresenter> {
  private final SingleNewsModule module;

  public SingleNewsModule_ProvideMoodPresenterFactory(SingleNewsModule module) {
    this.module = module;
  }

  @Override
  public MoodContract.MoodPresenter get() {
    // Each call reaches the module again and so builds a new mood presenter and repo.
    return proxyProvideMoodPresenter(module);
  }

  public static SingleNewsModule_ProvideMoodPresenterFactory create(SingleNewsModule module) {
    return new SingleNewsModule_ProvideMoodPresenterFactory(module);
  }

  public static MoodContract.MoodPresenter proxyProvideMoodPresenter(SingleNewsModule instance) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        instance.provideMoodPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
