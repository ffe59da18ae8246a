/*
 * Builds PremiumInfoPresenterImpl instances for Dagger from a provider of the user-status repo and
 * a provider of the premium-info view. get resolves both providers at call time and makes a fresh
 * presenter. create wraps the providers in a factory, and newPremiumInfoPresenterImpl constructs a
 * presenter directly from values.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumInfoPresenterImpl_Factory implements Factory<PremiumInfoPresenterImpl> {
  private final Provider<UserStatusRepo> repoProvider;

  private final Provider<PremiumInfoContract.PremiumInfoView> premiumInfoViewProvider;

  public PremiumInfoPresenterImpl_Factory(
      Provider<UserStatusRepo> repoProvider,
      Provider<PremiumInfoContract.PremiumInfoView> premiumInfoViewProvider) {
    this.repoProvider = repoProvider;
    this.premiumInfoViewProvider = premiumInfoViewProvider;
  }

  @Override
  public PremiumInfoPresenterImpl get() {
    // The repo is passed first and the view second, matching the presenter constructor's parameter
    // order.
    return new PremiumInfoPresenterImpl(repoProvider.get(), premiumInfoViewProvider.get());
  }

  public static PremiumInfoPresenterImpl_Factory create(
      Provider<UserStatusRepo> repoProvider,
      Provider<PremiumInfoContract.PremiumInfoView> premiumInfoViewProvider) {
    return new PremiumInfoPresenterImpl_Factory(repoProvider, premiumInfoViewProvider);
  }

  public static PremiumInfoPresenterImpl newPremiumInfoPresenterImpl(UserStatusRepo repo,
      PremiumInfoContract.PremiumInfoView view) {
    return new PremiumInfoPresenterImpl(repo, view);
  }
}
