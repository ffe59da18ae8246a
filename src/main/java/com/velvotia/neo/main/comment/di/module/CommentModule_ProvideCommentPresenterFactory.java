/*
 * Adapts CommentModule.provideCommentPresenter to Dagger's Factory interface. create wraps a
 * module, and each get calls the module method through the static proxy. The proxy rejects a null
 * presenter with a NullPointerException carrying the given message.
 */
package com.velvotia.neo.main.comment.di.module;

import com.velvotia.neo.main.comment.CommentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentModule_ProvideCommentPresenterFactory
        implements Factory<CommentContract.CommentPresenter> {
  private final CommentModule module;

  public CommentModule_ProvideCommentPresenterFactory(CommentModule module) {
    this.module = module;
  }

  @Override
  public CommentContract.CommentPresenter get() {
    // No caching happens at this level, so every get builds a new presenter unless the factory is
    // wrapped, as DaggerCommentComponent does.
    return proxyProvideCommentPresenter(module);
  }

  public static CommentModule_ProvideCommentPresenterFactory create(CommentModule module) {
    return new CommentModule_ProvideCommentPresenterFactory(module);
  }

  public static CommentContract.CommentPresenter proxyProvideCommentPresenter(CommentModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCommentPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
