/*
 * Factory that builds an AdsPresenterImp from a repo provider and a view provider. get asks both
 * providers again on each call, so every call returns a new presenter. create only wraps the
 * providers, and newAdsPresenterImp builds a presenter directly from the instances it is given.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.advRepo.AdsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsPresenterImp_Factory implements Factory<AdsPresenterImp> {
  private final Provider<AdsRepo> repoProvider;

  private final Provider<_AdsContracts.adsView> adsViewProvider;

  public AdsPresenterImp_Factory(
      Provider<AdsRepo> repoProvider, Provider<_AdsContracts.adsView> adsViewProvider) {
    this.repoProvider = repoProvider;
    this.adsViewProvider = adsViewProvider;
  }

  @Override
  public AdsPresenterImp get() {
    return new AdsPresenterImp(repoProvider.get(), adsViewProvider.get());
  }

  public static AdsPresenterImp_Factory create(
      Provider<AdsRepo> repoProvider, Provider<_AdsContracts.adsView> adsViewProvider) {
    return new AdsPresenterImp_Factory(repoProvider, adsViewProvider);
  }

  public static AdsPresenterImp newAdsPresenterImp(AdsRepo repo, _AdsContracts.adsView adsView) {
    return new AdsPresenterImp(repo, adsView);
  }
}
