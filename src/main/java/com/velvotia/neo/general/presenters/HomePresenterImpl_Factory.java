/*
 * Supplies HomePresenterImpl instances for Dagger. get pulls a view and a Retrofit from the stored
 * providers at that moment and builds a new presenter each time. create wraps the providers in a
 * factory, and newHomePresenterImpl builds a presenter directly from given values.
 */
package com.velvotia.neo.general.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomePresenterImpl_Factory implements Factory<HomePresenterImpl> {
  private final Provider<HomeContracts.HomeView> viewProvider;

  private final Provider<Retrofit> retrofitProvider;

  public HomePresenterImpl_Factory(
      Provider<HomeContracts.HomeView> viewProvider,
      Provider<Retrofit> retrofitProvider) {
    this.viewProvider = viewProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomePresenterImpl get() {
    // Each call asks both providers again, so no presenter is reused across calls.
    return new HomePresenterImpl(viewProvider.get(), retrofitProvider.get());
  }

  public static HomePresenterImpl_Factory create(
      Provider<HomeContracts.HomeView> viewProvider,
      Provider<Retrofit> retrofitProvider) {
    return new HomePresenterImpl_Factory(viewProvider, retrofitProvider);
  }

  public static HomePresenterImpl newHomePresenterImpl(HomeContracts.HomeView _view,
      Retrofit _retrofit) {
    return new HomePresenterImpl(_view, _retrofit);
  }
}
