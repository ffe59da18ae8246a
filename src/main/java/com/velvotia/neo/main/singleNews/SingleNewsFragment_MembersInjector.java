/*
 * Assigns the seven presenters a SingleNewsFragment needs, keeping one Provider per presenter. The
 * instance form gets its providers from the constructor or create and, on each injection, calls
 * every provider's get once and passes the result to the matching static inject method. Each
 * static method only writes one fragment field, so component code can call them directly with
 * presenters it supplies itself. Fields are always written in the same order: user status, single
 * news, related news, like, mood, poll, favorite.
 */
package com.velvotia.neo.main.singleNews;

import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.singleNews.contract.LikeContract;
import com.velvotia.neo.main.singleNews.contract.MoodContract;
import com.velvotia.neo.main.singleNews.contract.PollContract;
import com.velvotia.neo.main.singleNews.contract.RelatedNewsContract;
import com.velvotia.neo.main.singleNews.contract.SingleNewsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each provider field is final and set once by the constructor. The injector holds no other state,
 * so one instance can inject any number of fragments.
 */
public final class SingleNewsFragment_MembersInjector implements MembersInjector<SingleNewsFragment> {
  private final Provider<_UserStatusContracts.UserStatusPresenter> userStatusPresenterProvider;

  private final Provider<SingleNewsContract.NewsLoaderPresenter> singleNewsPresenterProvider;

  private final Provider<RelatedNewsContract.RelatedNewsLoaderPresenter>
      relatedNewsPresenterProvider;

  private final Provider<LikeContract.LikePresenter> likePresenterProvider;

  private final Provider<MoodContract.MoodPresenter> moodPresenterProvider;

  private final Provider<PollContract.PollPresenter> pollPresenterProvider;

  private final Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider;

  /**
   * Stores the providers without calling them, so no presenter is built until injectMembers runs.
   * Nothing here checks for null, so a null provider only fails, with a NullPointerException, at
   * the first injection.
   */
  public SingleNewsFragment_MembersInjector(
      Provider<_UserStatusContracts.UserStatusPresenter> userStatusPresenterProvider,
      Provider<SingleNewsContract.NewsLoaderPresenter> singleNewsPresenterProvider,
      Provider<RelatedNewsContract.RelatedNewsLoaderPresenter> relatedNewsPresenterProvider,
      Provider<LikeContract.LikePresenter> likePresenterProvider,
      Provider<MoodContract.MoodPresenter> moodPresenterProvider,
      Provider<PollContract.PollPresenter> pollPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider) {
    this.userStatusPresenterProvider = userStatusPresenterProvider;
    this.singleNewsPresenterProvider = singleNewsPresenterProvider;
    this.relatedNewsPresenterProvider = relatedNewsPresenterProvider;
    this.likePresenterProvider = likePresenterProvider;
    this.moodPresenterProvider = moodPresenterProvider;
    this.pollPresenterProvider = pollPresenterProvider;
    this.favoritePresenterProvider = favoritePresenterProvider;
  }

  /**
   * Takes the same argument order as the constructor. The result is typed as MembersInjector, so
   * callers see only injectMembers.
   */
  public static MembersInjector<SingleNewsFragment> create(
      Provider<_UserStatusContracts.UserStatusPresenter> userStatusPresenterProvider,
      Provider<SingleNewsContract.NewsLoaderPresenter> singleNewsPresenterProvider,
      Provider<RelatedNewsContract.RelatedNewsLoaderPresenter> relatedNewsPresenterProvider,
      Provider<LikeContract.LikePresenter> likePresenterProvider,
      Provider<MoodContract.MoodPresenter> moodPresenterProvider,
      Provider<PollContract.PollPresenter> pollPresenterProvider,
      Provider<_FavoriteContracts.FavoriteNewsPresenter> favoritePresenterProvider) {
    return new SingleNewsFragment_MembersInjector(
        userStatusPresenterProvider,
        singleNewsPresenterProvider,
        relatedNewsPresenterProvider,
        likePresenterProvider,
        moodPresenterProvider,
        pollPresenterProvider,
        favoritePresenterProvider);
  }

  /**
   * Calls get on each provider at every injection, so whether two fragments share a presenter
   * depends on the provider passed in: a caching provider such as a DoubleCheck wrapper hands back
   * the same object each time. If one get throws, the fields before it stay written and the later
   * ones keep their old values. For example, a failing poll provider leaves favoritePresenter
   * untouched.
   */
  @Override
  public void injectMembers(SingleNewsFragment instance) {
    injectUserStatusPresenter(instance, userStatusPresenterProvider.get());
    injectSingleNewsPresenter(instance, singleNewsPresenterProvider.get());
    injectRelatedNewsPresenter(instance, relatedNewsPresenterProvider.get());
    injectLikePresenter(instance, likePresenterProvider.get());
    injectMoodPresenter(instance, moodPresenterProvider.get());
    injectPollPresenter(instance, pollPresenterProvider.get());
    injectFavoritePresenter(instance, favoritePresenterProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so the fragment's userStatusPresenter
   * must be visible to this package, that is, not private. A null argument is stored as is.
   */
  public static void injectUserStatusPresenter(
      SingleNewsFragment instance, _UserStatusContracts.UserStatusPresenter userStatusPresenter) {
    instance.userStatusPresenter = userStatusPresenter;
  }

  /**
   * Overwrites any presenter already held in singleNewsPresenter without calling destroy on it, so
   * the old presenter's teardown is left to the caller.
   */
  public static void injectSingleNewsPresenter(
      SingleNewsFragment instance, SingleNewsContract.NewsLoaderPresenter singleNewsPresenter) {
    instance.singleNewsPresenter = singleNewsPresenter;
  }

  public static void injectRelatedNewsPresenter(
      SingleNewsFragment instance,
      RelatedNewsContract.RelatedNewsLoaderPresenter relatedNewsPresenter) {
    instance.relatedNewsPresenter = relatedNewsPresenter;
  }

  public static void injectLikePresenter(
      SingleNewsFragment instance, LikeContract.LikePresenter likePresenter) {
    instance.likePresenter = likePresenter;
  }

  public static void injectMoodPresenter(
      SingleNewsFragment instance, MoodContract.MoodPresenter moodPresenter) {
    instance.moodPresenter = moodPresenter;
  }

  public static void injectPollPresenter(
      SingleNewsFragment instance, PollContract.PollPresenter pollPresenter) {
    instance.pollPresenter = pollPresenter;
  }

  /**
   * Like the other inject methods it does no checks, so injecting twice simply replaces the
   * favoritePresenter reference.
   */
  public static void injectFavoritePresenter(
      SingleNewsFragment instance, _FavoriteContracts.FavoriteNewsPresenter favoritePresenter) {
    instance.favoritePresenter = favoritePresenter;
  }
}
