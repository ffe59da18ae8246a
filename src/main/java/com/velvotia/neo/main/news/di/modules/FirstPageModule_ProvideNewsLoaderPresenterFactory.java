/*
 * Adapts FirstPageModule's news-loader method to a Factory whose get calls the module on every
 * request; caching comes only from the DoubleCheck wrapper the component places around it.
 */
package com.velvotia.neo.main.news.di.modules;

import com.velvotia.neo.main.news.contract.NewsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirstPageModule_ProvideNewsLoaderPresenterFactory implements Factory<NewsContract.NewsLoaderPresenter> {
  private final FirstPageModule module;

  public FirstPageModule_ProvideNewsLoaderPresenterFactory(FirstPageModule module) {
    this.module = module;
  }

  @Override
  public NewsContract.NewsLoaderPresenter get() {
    return proxyProvideNewsLoaderPresenter(module);
  }

  public static FirstPageModule_ProvideNewsLoaderPresenterFactory create(FirstPageModule module) {
    return new FirstPageModule_ProvideNewsLoaderPresenterFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static NewsContract.NewsLoaderPresenter proxyProvideNewsLoaderPresenter(FirstPageModule instance) {
    return Preconditions.checkNotNull(instance.provideNewsLoaderPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
