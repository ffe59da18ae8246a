/*
 * Wires the single-news screen together. A Builder collects one UserModule, one SingleNewsModule
 * and one FavoriteModule, and build() refuses to continue unless all three were supplied. The
 * constructor turns each module method into a provider wrapped in DoubleCheck, so that method runs
 * on the first get() and its result is reused for the life of this component. inject() then pulls
 * all seven presenters and hands them to the fragment, so a second inject on the same component
 * gives the same presenter instances.
 */
package com.velvotia.neo.main.singleNews.di.component;

import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.FavoriteModule_ProvideFavoriteNewsPresenterFactory;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.di.module.UserModule_ProvideUserStatusPresenterFactory;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.singleNews.SingleNewsFragment;
import com.velvotia.neo.main.singleNews.SingleNewsFragment_MembersInjector;
import com.velvotia.neo.main.singleNews.contract.LikeContract;
import com.velvotia.neo.main.singleNews.contract.MoodContract;
import com.velvotia.neo.main.singleNews.contract.PollContract;
import com.velvotia.neo.main.singleNews.contract.RelatedNewsContract;
import com.velvotia.neo.main.singleNews.contract.SingleNewsContract;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule_ProvideLikePresenterFactory;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule_ProvideMoodPresenterFactory;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule_ProvidePollPresenterFactory;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule_ProvideRelatedNewsPresenterFactory;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule_ProvideSingleNewsPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSingleNewsComponent implements SingleNewsComponent {
  /**
   * There is one provider per presenter the fragment needs; all seven are assigned once in
   * initialize() and not reassigned afterward.
   */
  private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

  private Provider<SingleNewsContract.NewsLoaderPresenter> provideSingleNewsPresenterProvider;

  private Provider<RelatedNewsContract.RelatedNewsLoaderPresenter>
      provideRelatedNewsPresenterProvider;

  private Provider<LikeContract.LikePresenter> provideLikePresenterProvider;

  private Provider<MoodContract.MoodPresenter> provideMoodPresenterProvider;

  private Provider<PollContract.PollPresenter> providePollPresenterProvider;

  private Provider<_FavoriteContracts.FavoriteNewsPresenter> provideFavoriteNewsPresenterProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already checked the three
   * modules for null.
   */
  private DaggerSingleNewsComponent(
      UserModule userModuleParam,
      SingleNewsModule singleNewsModuleParam,
      FavoriteModule favoriteModuleParam) {

    initialize(userModuleParam, singleNewsModuleParam, favoriteModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only builds the provider chains and runs no module method, so presenters and their Retrofit
   * instances are created lazily on the first inject rather than when the component is built.
   */
  private void initialize(
      final UserModule userModuleParam,
      final SingleNewsModule singleNewsModuleParam,
      final FavoriteModule favoriteModuleParam) {

    // DoubleCheck.provider caches the first value the factory returns; without it each get() would
    // call the module again and build a fresh presenter.
    this.provideUserStatusPresenterProvider =
        DoubleCheck.provider(UserModule_ProvideUserStatusPresenterFactory.create(userModuleParam));

    this.provideSingleNewsPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideSingleNewsPresenterFactory.create(singleNewsModuleParam));

    this.provideRelatedNewsPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideRelatedNewsPresenterFactory.create(singleNewsModuleParam));

    this.provideLikePresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideLikePresenterFactory.create(singleNewsModuleParam));

    this.provideMoodPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideMoodPresenterFactory.create(singleNewsModuleParam));

    this.providePollPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvidePollPresenterFactory.create(singleNewsModuleParam));

    this.provideFavoriteNewsPresenterProvider =
        DoubleCheck.provider(
            FavoriteModule_ProvideFavoriteNewsPresenterFactory.create(favoriteModuleParam));
  }

  @Override
  public void inject(SingleNewsFragment fragment) {
    injectSingleNewsFragment(fragment);
  }

  /**
   * Calls each provider's get() in a fixed order, user status first and favorite last, so on the
   * first call the module methods run in that order. If any of them returns null, its factory
   * throws NullPointerException and the setters already called stay applied, leaving the fragment
   * partly injected.
   */
  private SingleNewsFragment injectSingleNewsFragment(SingleNewsFragment instance) {
    SingleNewsFragment_MembersInjector.injectUserStatusPresenter(
        instance, provideUserStatusPresenterProvider.get());
    SingleNewsFragment_MembersInjector.injectSingleNewsPresenter(
        instance, provideSingleNewsPresenterProvider.get());
    SingleNewsFragment_MembersInjector.injectRelatedNewsPresenter(
        instance, provideRelatedNewsPresenterProvider.get());
    SingleNewsFragment_MembersInjector.injectLikePresenter(
        instance, provideLikePresenterProvider.get());
    SingleNewsFragment_MembersInjector.injectMoodPresenter(
        instance, provideMoodPresenterProvider.get());
    SingleNewsFragment_MembersInjector.injectPollPresenter(
        instance, providePollPresenterProvider.get());
    SingleNewsFragment_MembersInjector.injectFavoritePresenter(
        instance, provideFavoriteNewsPresenterProvider.get());
    // inject() ignores this return value; the fragment is updated in place.
    return instance;
  }

  /**
   * Holds the modules until build(); a setter may be called again and the last value wins.
   */
  public static final class Builder {
    private UserModule userModule;

    private SingleNewsModule singleNewsModule;

    private FavoriteModule favoriteModule;

    private Builder() {}

    public Builder favoriteModule(FavoriteModule favoriteModule) {
      // Rejects null at once with a NullPointerException instead of waiting for build().
      this.favoriteModule = Preconditions.checkNotNull(favoriteModule);
      return this;
    }

    public Builder singleNewsModule(SingleNewsModule singleNewsModule) {
      this.singleNewsModule = Preconditions.checkNotNull(singleNewsModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public SingleNewsComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the module class if its setter
      // was never called, so all three setters are required before build().
      Preconditions.checkBuilderRequirement(userModule, UserModule.class);
      Preconditions.checkBuilderRequirement(singleNewsModule, SingleNewsModule.class);
      Preconditions.checkBuilderRequirement(favoriteModule, FavoriteModule.class);
      return new DaggerSingleNewsComponent(userModule, singleNewsModule, favoriteModule);
    }
  }
}
