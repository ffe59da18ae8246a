/*
 * Builds a RelatedNewsComponent that fills the seven presenter fields of SingleNewsFragment, wired
 * the same way as DaggerLikeNewsComponent. Three modules are required: UserModule supplies user
 * status, FavoriteModule supplies favorites, and SingleNewsModule supplies the news, related news,
 * like, mood and poll presenters. Calls must go builder, the module setters, build, then inject.
 * build refuses a missing module, and the constructor caches each factory behind DoubleCheck.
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

/**
 * The providers are private and set only in initialize, so the presenters an instance hands out
 * cannot be swapped after build.
 */
public final class DaggerRelatedNewsComponent implements RelatedNewsComponent {
  private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

  private Provider<SingleNewsContract.NewsLoaderPresenter> provideSingleNewsPresenterProvider;

  private Provider<RelatedNewsContract.RelatedNewsLoaderPresenter>
      provideRelatedNewsPresenterProvider;

  private Provider<LikeContract.LikePresenter> provideLikePresenterProvider;

  private Provider<MoodContract.MoodPresenter> provideMoodPresenterProvider;

  private Provider<PollContract.PollPresenter> providePollPresenterProvider;

  private Provider<_FavoriteContracts.FavoriteNewsPresenter> provideFavoriteNewsPresenterProvider;

  /**
   * Private, so instances come only from Builder.build, after all three modules have been checked.
   */
  private DaggerRelatedNewsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives its module reference at create time, so reassigning a builder field
   * later does not reach an existing component. Calling build twice gives two components, each
   * with its own DoubleCheck caches.
   */
  private void initialize(final Builder builder) {

    this.provideUserStatusPresenterProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserStatusPresenterFactory.create(builder.userModule));
    this.provideSingleNewsPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideSingleNewsPresenterFactory.create(builder.singleNewsModule));
    this.provideRelatedNewsPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideRelatedNewsPresenterFactory.create(builder.singleNewsModule));
    this.provideLikePresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideLikePresenterFactory.create(builder.singleNewsModule));
    this.provideMoodPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvideMoodPresenterFactory.create(builder.singleNewsModule));
    this.providePollPresenterProvider =
        DoubleCheck.provider(
            SingleNewsModule_ProvidePollPresenterFactory.create(builder.singleNewsModule));
    this.provideFavoriteNewsPresenterProvider =
        DoubleCheck.provider(
            FavoriteModule_ProvideFavoriteNewsPresenterFactory.create(builder.favoriteModule));
  }

  /**
   * This is the only injection point. There is no check for an already injected fragment, so
   * injecting twice just rewrites the same cached presenters.
   */
  @Override
  public void inject(SingleNewsFragment singleNewsFragment) {
    injectSingleNewsFragment(singleNewsFragment);
  }

  /**
   * After its first call, each get returns the cached presenter. A second fragment injected from
   * this component therefore shares, for instance, its pollPresenter and relatedNewsPresenter with
   * the first.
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
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private FavoriteModule favoriteModule;

    private SingleNewsModule singleNewsModule;

    private Builder() {}

    /**
     * Checks run in the order user, single news, favorite. With singleNewsModule and
     * favoriteModule both absent, the message names only SingleNewsModule.
     */
    public RelatedNewsComponent build() {
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (singleNewsModule == null) {
        throw new IllegalStateException(
            SingleNewsModule.class.getCanonicalName() + " must be set");
      }
      if (favoriteModule == null) {
        throw new IllegalStateException(FavoriteModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRelatedNewsComponent(this);
    }

    /**
     * A null argument fails at once with NullPointerException from Preconditions.checkNotNull. The
     * builder is returned, so the three setters can be chained in any order before build.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder favoriteModule(FavoriteModule favoriteModule) {
      this.favoriteModule = Preconditions.checkNotNull(favoriteModule);
      return this;
    }

    public Builder singleNewsModule(SingleNewsModule singleNewsModule) {
      this.singleNewsModule = Preconditions.checkNotNull(singleNewsModule);
      return this;
    }
  }
}
