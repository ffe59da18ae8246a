/*
 * Implements CommentComponent. The Builder collects the CommentModule, and build checks that it is
 * set before constructing the component. initialize then wraps the module's presenter factory in a
 * DoubleCheck provider. Each inject call takes the presenter from that provider and writes it into
 * the fragment, so every fragment injected by one component gets the same presenter instance.
 */
package com.velvotia.neo.main.comment.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.main.comment.CommentContract;
import com.velvotia.neo.main.comment.CommentFragment;
import com.velvotia.neo.main.comment.CommentFragment_MembersInjector;
import com.velvotia.neo.main.comment.di.module.CommentModule;
import com.velvotia.neo.main.comment.di.module.CommentModule_ProvideCommentPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentComponent implements CommentComponent {
  /**
   * Memoizing provider: provideCommentPresenter runs at most once per component, and later get
   * calls return the cached presenter.
   */
  private Provider<CommentContract.CommentPresenter> provideCommentPresenterProvider;

  private DaggerCommentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideCommentPresenterProvider =
        DoubleCheck.provider(
            CommentModule_ProvideCommentPresenterFactory.create(builder.commentModule));
  }

  @Override
  public void inject(CommentFragment target) {
    injectCommentFragment(target);
  }

  private CommentFragment injectCommentFragment(CommentFragment instance) {
    // The first injection triggers presenter creation, including the Retrofit service; later
    // injections reuse that presenter.
    CommentFragment_MembersInjector.injectCommentPresenter(
        instance, provideCommentPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CommentModule commentModule;

    private Builder() {
    }

    public CommentComponent build() {
      // A missing CommentModule fails here rather than at injection time, since the presenter
      // factory needs the module's context and view.
      if (commentModule == null) {
        throw new IllegalStateException(CommentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentComponent(this);
    }

    /**
     * The component does not use an AdsModule instance; this method only checks for null.
     */
    @Deprecated
    public Builder adsModule(AdsModule adsModule) {
      Preconditions.checkNotNull(adsModule);
      return this;
    }

    public Builder commentModule(CommentModule commentModule) {
      this.commentModule = Preconditions.checkNotNull(commentModule);
      return this;
    }
  }
}
