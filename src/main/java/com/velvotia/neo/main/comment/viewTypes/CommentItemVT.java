/*
 * Binds one comment to a recycled CommentHolder row: @BindItem pairs this item with the
 * comment_list_row layout and the holder, and bind, marked @Binder, fills the row each time it is
 * shown. The two constructor callbacks receive the comment ID when the reply icon is tapped and
 * this item when the reply count is tapped, so the caller can start a reply or open the reply
 * list.
 */
package com.velvotia.neo.main.comment.viewTypes;

import android.text.Html;
import android.view.View;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.comment.model.CommentResponse;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;

@BindItem(
        holder = CommentHolder.class,
        layout = R.layout.comment_list_row
)
public class CommentItemVT {

    private CommentResponse comment;
    private boolean enableReply;
    private Action1<Integer> replyClick;
    private Action1<CommentItemVT> replayListClick;

    public CommentItemVT(boolean enableReply, CommentResponse comment, Action1<Integer> replyClick, Action1<CommentItemVT> replayListClick) {
        this.comment = comment;
        this.enableReply = enableReply;
        this.replyClick = replyClick;
        this.replayListClick = replayListClick;
    }

    @Binder()
    public void bind(CommentHolder holder) {
        // Listeners are set on every bind, replacing any left by the comment this holder showed
        // before.
        holder.getMitCommentReply().setOnClickListener(v -> replyClick.call(comment.getComment_ID()));
        holder.getTxtCommentReplyNumber().setOnClickListener(v -> replayListClick.call(this));
        // matches("") is true only for an empty string, so a null or empty avatar falls back to a
        // fixed default image.
        if (comment.getUser_avatar() != null && !comment.getUser_avatar().matches("")) {
            holder.getImgAvatar().setImageUrl(comment.getUser_avatar());
        } else {
            holder.getImgAvatar().setImageUrl("http://avatar-host.example");
        }
        holder.getTxtCommentAuthor().setText(Html.fromHtml(comment.getComment_author()));

        if (enableReply) {
            holder.getMitCommentReply().setVisibility(View.VISIBLE);
            holder.getTxtCommentReplyNumber().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the reply icon's space in the row, while GONE removes the count
            // entirely.
            holder.getMitCommentReply().setVisibility(View.INVISIBLE);
            holder.getTxtCommentReplyNumber().setVisibility(View.GONE);
        }

        if (comment.getComment_date() != null) {
            String time = AppUtils.getRelativeTime(comment.getComment_date(), true, GeneralConstants.getStringPreference(holder.getContext(), "timeType"));
            holder.getTxtCommentDate().setText(time);
        } else {
            holder.getTxtCommentDate().setText("");
        }
        holder.getTxtCommentContent().setText(comment.getComment_content());
        // For a count of 3 the text is the views string, the converted 3 and the reply string,
        // joined by single spaces.
        if (comment.getChild_count() > 0)
            holder.getTxtCommentReplyNumber().setText(String.format("%s %s %s", holder.getContext().getString(R.string.views), TextUtil.convertNumbersToPersian(comment.getChild_count()), holder.getContext().getString(R.string.reply)));
        else
            holder.getTxtCommentReplyNumber().setText(holder.getContext().getString(R.string.without_reply));
    }

    public CommentResponse getComment() {
        return comment;
    }
}
