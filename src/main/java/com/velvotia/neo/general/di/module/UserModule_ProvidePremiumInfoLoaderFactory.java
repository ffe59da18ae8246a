/*
 * Dagger factory for the premium-info presenter: create() binds a module, and get() forwards to
 * the static proxy, which calls providePremiumInfoLoader.
 */
package com.velvotia.neo.general.di.module;

import com.velvotia.neo.general.presenters.PremiumInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvidePremiumInfoLoaderFactory implements Factory<PremiumInfoContract.PremiumInfoPresenter> {
  private final UserModule module;
  
  public UserModule_ProvidePremiumInfoLoaderFactory(UserModule module) {  
    this.module = module;
  }
  
  @Override
  public PremiumInfoContract.PremiumInfoPresenter get() {  
    return proxyProvidePremiumInfoLoader(module);
  }
  
  public static UserModule_ProvidePremiumInfoLoaderFactory create(UserModule module) {  
    return new UserModule_ProvidePremiumInfoLoaderFactory(module);
  }

  public static PremiumInfoContract.PremiumInfoPresenter proxyProvidePremiumInfoLoader(UserModule module) {
    // The provider is not marked Nullable, so a null presenter is turned into a
    // NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.providePremiumInfoLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
