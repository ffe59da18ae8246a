/*
 * Starts comment requests through CommentRepo and reports each outcome to the view as a
 * value-or-error pair, with null in the unused slot. Loads report through setCommentsValues, and
 * sends report through sentCommentValue. Every subscription goes into a shared set, so destroy can
 * unsubscribe the ones still running and stop callbacks to a view that is gone. authCode chooses
 * between the authenticated and anonymous send calls, and name and email are used only on the
 * anonymous path.
 */
package com.velvotia.neo.main.comment.presenter;

import com.velvotia.neo.main.comment.CommentContract;
import com.velvotia.neo.main.comment.repo.CommentRepo;

import java.util.HashSet;

import rx.Subscription;

public class CommentPresenterImp implements CommentContract.CommentPresenter {

    private CommentContract.CommentView view;
    private CommentRepo repo;
    /**
     * Holds every request this presenter starts; destroy walks this set.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();


    public CommentPresenterImp(CommentContract.CommentView view, CommentRepo repo) {
        this.view = view;
        this.repo = repo;
    }


    @Override
    public void getComments(String authCode, int postId, int page) {
        // authCode is not passed to the repo here, so the list request is the same for any caller.
        subscriptions.add(
                repo.getComments(postId, page)
                        .subscribe(commentResponses -> view.setCommentsValues(commentResponses, null),
                                throwable -> view.setCommentsValues(null, throwable)
                        )
        );
    }

    @Override
    public void sendComment(String authCode, int postId, String comment, String name, String email) {
        // A null authCode selects the anonymous call with name and email. Any non-null value, even
        // an empty one, goes to the authenticated call, and name and email are dropped.
        if (authCode != null) {
            subscriptions.add(
                    repo.sendComment(postId, comment, authCode)
                            .subscribe(resultResponse -> view.sentCommentValue(resultResponse, null),
                                    throwable -> view.sentCommentValue(null, throwable))
            );
        } else {
            subscriptions.add(
                    repo.sendCommentAnonymous(postId, name, email, comment)
                            .subscribe(resultResponse -> view.sentCommentValue(resultResponse, null),
                                    throwable -> view.sentCommentValue(null, throwable))
            );
        }
    }

    @Override
    public void getCommentReplies(int commentId, int page, int postId) {
        // Replies arrive through the same setCommentsValues callback as top-level comments, so the
        // callback alone does not tell the view which kind it received.
        subscriptions.add(
                repo.getCommentReplies(commentId, page, postId)
                        .subscribe(commentResponses -> view.setCommentsValues(commentResponses, null),
                                throwable -> view.setCommentsValues(null, throwable)
                        )
        );
    }

    @Override
    public void sendCommentReply(String authCode, int postId, int commentId, String comment, String name, String email) {
        if (authCode != null) {
            subscriptions.add(
                    repo.sendCommentReply(postId, commentId, authCode, comment)
                            .subscribe(sendCommentResponse -> view.sentCommentValue(sendCommentResponse, null),
                                    throwable -> view.sentCommentValue(null, throwable)
                            )
            );
        } else {
            subscriptions.add(
                    repo.sendCommentReplyAnonymous(postId, commentId, name, email, comment)
                            .subscribe(sendCommentResponse -> view.sentCommentValue(sendCommentResponse, null),
                                    throwable -> view.sentCommentValue(null, throwable)
                            )
            );
        }
    }

    @Override
    public void destroy() {
        // Finished subscriptions are skipped. The set is not cleared, so a second destroy only
        // rechecks them.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }


}
