/*
 * Pairs the comment screen's view and presenter interfaces. The presenter fetches comments or
 * replies and sends new ones, then reports back through one of the view's two callbacks, each
 * carrying either a result or a Throwable.
 */
package com.velvotia.neo.main.comment;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.main.comment.model.CommentResponse;

import java.util.ArrayList;

public class CommentContract {

    public interface CommentView {
        void setCommentsValues(ArrayList<CommentResponse> commentResponses, Throwable t);

        void sentCommentValue(ResultResponse response, Throwable t);
    }

    public interface CommentPresenter {

        void getCommentReplies(int commentId, int page, int postId);

        void destroy();

        void getComments(String token, int postId, int page);

        void sendComment(String token, int postId, String comment, String name, String email);

        void sendCommentReply(String token, int postId, int cId, String comment, String name, String email);
    }
}
