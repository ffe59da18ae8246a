/*
 * Adapts SingleNewsModule.providePollPresenter to Dagger's Factory interface so the component can
 * wrap it in a caching provider; this factory itself caches nothing.
 */
package com.velvotia.neo.main.singleNews.di.module;

import com.velvotia.neo.main.singleNews.contract.PollContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleNewsModule_ProvidePollPresenterFactory
    implements Factory<PollContract.PollPresenter> {
  private final SingleNewsModule module;

  public SingleNewsModule_ProvidePollPresenterFactory(SingleNewsModule module) {
    this.module = module;
  }

  @Override
  public PollContract.PollPresenter get() {
    // Each call reaches the module again and so builds a new poll presenter and repo.
    return proxyProvidePollPresenter(module);
  }

  public static SingleNewsModule_ProvidePollPresenterFactory create(SingleNewsModule module) {
    return new SingleNewsModule_ProvidePollPresenterFactory(module);
  }

  public static PollContract.PollPresenter proxyProvidePollPresenter(SingleNewsModule instance) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        instance.providePollPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
