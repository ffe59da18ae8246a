/*
 * Adapts SingleNewsModule.provideRelatedNewsPresenter to Dagger's Factory interface so the
 * component can wrap it in a caching provider that builds the presenter once; this factory itself
 * caches nothing.
 */
package com.velvotia.neo.main.singleNews.di.module;

import com.velvotia.neo.main.singleNews.contract.RelatedNewsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleNewsModule_ProvideRelatedNewsPresenterFactory
    implements Factory<RelatedNewsContract.RelatedNewsLoaderPresenter> {
  private final SingleNewsModule module;

  public SingleNewsModule_ProvideRelatedNewsPresenterFactory(SingleNewsModule module) {
    this.module = module;
  }

  @Override
  public RelatedNewsContract.RelatedNewsLoaderPresenter get() {
    // Each call reaches the module again, which builds a new related-news presenter with its own
    // Retrofit and repo.
    return proxyProvideRelatedNewsPresenter(module);
  }

  public static SingleNewsModule_ProvideRelatedNewsPresenterFactory create(
      SingleNewsModule module) {
    return new SingleNewsModule_ProvideRelatedNewsPresenterFactory(module);
  }

  public static RelatedNewsContract.RelatedNewsLoaderPresenter proxyProvideRelatedNewsPresenter(
      SingleNewsModule instance) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        instance.provideRelatedNewsPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
