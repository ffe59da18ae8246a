/*
 * Implements BookmarksComponent. The nested Builder collects one instance of each of the three
 * modules, and build() rejects any that is missing. The constructor then wraps each module's
 * presenter factory in a DoubleCheck provider. inject() pulls a presenter from each provider and
 * writes it into the fragment through the fragment's members injector. Because the providers are
 * DoubleCheck-wrapped, each presenter is created once per component instance and is shared by
 * every fragment injected through that same component.
 */
package com.velvotia.neo.main.bookmark.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.AdsModule_ProvideAdsPresenterFactory;
import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.FavoriteModule_ProvideFavoriteNewsPresenterFactory;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.di.module.UserModule_ProvideUserStatusPresenterFactory;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.bookmark.BookmarkedFragment;
import com.velvotia.neo.main.bookmark.BookmarkedFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerBookmarksComponent implements BookmarksComponent {
  private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

  private Provider<_FavoriteContracts.FavoriteNewsPresenter> provideFavoriteNewsPresenterProvider;

  private Provider<_AdsContracts.AdsPresenter> provideAdsPresenterProvider;

  private DaggerBookmarksComponent(
      UserModule userModuleParam,
      FavoriteModule favoriteModuleParam,
      AdsModule adsModuleParam) {
    initialize(userModuleParam, favoriteModuleParam, adsModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck memoizes each factory, so a module's provide method runs at most once for this
   * component, and later get() calls return that same presenter.
   */
  private void initialize(
      final UserModule userModuleParam,
      final FavoriteModule favoriteModuleParam,
      final AdsModule adsModuleParam) {
    this.provideUserStatusPresenterProvider =
        DoubleCheck.provider(UserModule_ProvideUserStatusPresenterFactory.create(userModuleParam));
    this.provideFavoriteNewsPresenterProvider =
        DoubleCheck.provider(
            FavoriteModule_ProvideFavoriteNewsPresenterFactory.create(favoriteModuleParam));
    this.provideAdsPresenterProvider =
        DoubleCheck.provider(AdsModule_ProvideAdsPresenterFactory.create(adsModuleParam));
  }

  @Override
  public void inject(BookmarkedFragment fragment) {
    injectBookmarkedFragment(fragment);
  }

  /**
   * Presenters are created on the first get(), so the first inject call builds them rather than
   * build(). The three assignments run in the order user, favorite, ads.
   */
  private BookmarkedFragment injectBookmarkedFragment(BookmarkedFragment instance) {
    BookmarkedFragment_MembersInjector.injectUserPresenter(
        instance, provideUserStatusPresenterProvider.get());
    BookmarkedFragment_MembersInjector.injectFavoritePresenter(
        instance, provideFavoriteNewsPresenterProvider.get());
    BookmarkedFragment_MembersInjector.injectAdvertisementPresenter(
        instance, provideAdsPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private FavoriteModule favoriteModule;

    private AdsModule adsModule;

    private Builder() {}

    /**
     * Each setter rejects null at once with an exception rather than leaving the check to build().
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder favoriteModule(FavoriteModule favoriteModule) {
      this.favoriteModule = Preconditions.checkNotNull(favoriteModule);
      return this;
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }

    /**
     * All three modules are required. If a setter was never called, checkBuilderRequirement throws
     * IllegalStateException naming the missing module class.
     */
    public BookmarksComponent build() {
      Preconditions.checkBuilderRequirement(userModule, UserModule.class);
      Preconditions.checkBuilderRequirement(favoriteModule, FavoriteModule.class);
      Preconditions.checkBuilderRequirement(adsModule, AdsModule.class);
      return new DaggerBookmarksComponent(userModule, favoriteModule, adsModule);
    }
  }
}
