/*
 * Wraps the Retrofit CommentService. Each method calls one service method and returns its
 * Observable, set to subscribe on the io scheduler and deliver on the Android main thread. That
 * keeps network work off the UI thread while letting presenters touch views in their callbacks.
 * Nothing is sent until a caller subscribes. Several methods take parameters in a different order
 * than the service and rearrange them here.
 */
package com.velvotia.neo.main.comment.repo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.main.comment.model.CommentResponse;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentRepo {

    private CommentService api;


    public CommentRepo(CommentService api) {
        this.api = api;
    }


    //Return List of Comments
    public Observable<ArrayList<CommentResponse>> getComments(int postId, int page) {
        // The arguments are swapped: the service takes page first as the URL path segment, then
        // postId as the post_id query.
        return api.getNewsComments(page, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //Return List of Comments of a Comment
    public Observable<ArrayList<CommentResponse>> getCommentReplies(int commentId, int page, int postId) {
        return api.getNewsCommentReplies(page, commentId, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //Send a comment
    public Observable<ResultResponse> sendComment(int postId, String commentContent, String authCode) {
        // The service wants authCode before the content, so the order flips here; authCode becomes
        // the auth_code query and the content a form field.
        return api.sendNewsComments(postId, authCode, commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    // Send Anonymous user comment
    public Observable<ResultResponse> sendCommentAnonymous(int postId, String name, String email, String commentContent) {
        return api.sendNewsAnonymousComments(postId, name, email, commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //Anonymous Reply a comment
    public Observable<ResultResponse> sendCommentReplyAnonymous(int postId, int commentId, String name, String email, String commentContent) {
        // Same call as the anonymous comment plus comment_id; both post to the same endpoint.
        return api.sendNewsAnonymousCommentReply(postId, commentId, name, email, commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //Reply a comment
    public Observable<ResultResponse> sendCommentReply(int postId, int commentId, String authCode, String commentContent) {
        return api.sendNewsCommentReply(postId, commentId, authCode, commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
