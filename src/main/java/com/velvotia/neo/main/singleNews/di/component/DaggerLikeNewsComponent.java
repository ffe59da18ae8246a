/*
 * Builds the component that injects SingleNewsFragment with its seven presenters from three
 * required modules: UserModule for user status, FavoriteModule for favorites, and SingleNewsModule
 * for the other five. The builder collects the modules and build checks that all three are
 * present. The constructor wraps each module factory in DoubleCheck, so each presenter is created
 * at most once per component. inject then writes the fragment fields through the static methods of
 * SingleNewsFragment_MembersInjector, in the same order its injectMembers uses.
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
 * Every provider field is assigned only in initialize and never changed afterwards, so the
 * component keeps one presenter of each kind for its whole life.
 */
public final class DaggerLikeNewsComponent implements LikeNewsComponent {
  private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

  private Provider<SingleNewsContract.NewsLoaderPresenter> provideSingleNewsPresenterProvider;

  private Provider<RelatedNewsContract.RelatedNewsLoaderPresenter>
      provideRelatedNewsPresenterProvider;

  private Provider<LikeContract.LikePresenter> provideLikePresenterProvider;

  private Provider<MoodContract.MoodPresenter> provideMoodPresenterProvider;

  private Provider<PollContract.PollPresenter> providePollPresenterProvider;

  private Provider<_FavoriteContracts.FavoriteNewsPresenter> provideFavoriteNewsPresenterProvider;

  private DaggerLikeNewsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The five SingleNewsModule providers share one module instance. DoubleCheck makes get build the
   * presenter on the first call and return that same object afterwards. So two fragments injected
   * from one component get the same presenters; for example, the second fragment's likePresenter
   * is the first one's.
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

  @Override
  public void inject(SingleNewsFragment singleNewsFragment) {
    injectSingleNewsFragment(singleNewsFragment);
  }

  /**
   * Calls the static inject methods directly instead of creating a
   * SingleNewsFragment_MembersInjector, passing presenters from the cached providers. The returned
   * instance is ignored by inject.
   */
  private SingleNewsFragment injectSingleNewsFragment(SingleNewsFragment instance) {
    // The first get on each provider happens here and creates the presenter. A failure in a
    // module's provide method therefore surfaces during the first inject, leaving the later fields
    // unset.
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
     * Modules are checked in the order user, single news, favorite, so when several are missing
     * only the first one is named. For example, a builder given only favoriteModule fails with a
     * message about UserModule.
     */
    public LikeNewsComponent build() {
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
      return new DaggerLikeNewsComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * here rather than at build. Calling a setter twice keeps the last module.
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
