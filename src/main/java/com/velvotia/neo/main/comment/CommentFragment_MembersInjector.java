/*
 * Dagger members injector that writes a presenter from its provider into a CommentFragment's
 * package-visible commentPresenter field. The static injectCommentPresenter lets a component
 * assign a presenter directly without building this injector.
 */
package com.velvotia.neo.main.comment;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CommentFragment_MembersInjector implements MembersInjector<CommentFragment> {
    private final Provider<CommentContract.CommentPresenter> commentPresenterProvider;

    public CommentFragment_MembersInjector(Provider<CommentContract.CommentPresenter> commentPresenterProvider) {
        this.commentPresenterProvider = commentPresenterProvider;
    }

    public static MembersInjector<CommentFragment> create(Provider<CommentContract.CommentPresenter> commentPresenterProvider) {
        return new CommentFragment_MembersInjector(commentPresenterProvider);
    }

    @Override
    public void injectMembers(CommentFragment instance) {
        // Calls get() on every injection, so whether fragments share a presenter depends on how
        // the provider is scoped.
        injectCommentPresenter(instance, commentPresenterProvider.get());
    }

    public static void injectCommentPresenter(CommentFragment instance, CommentContract.CommentPresenter commentPresenter) {
        instance.commentPresenter = commentPresenter;
    }
}
