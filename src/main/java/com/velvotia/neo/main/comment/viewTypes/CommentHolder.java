/*
 * Holds the views of one comment row for a RecyclerView, looking each one up once when the holder
 * is created so every later bind reuses the same references instead of searching the layout again.
 * CommentItemVT.bind reads these views through the getters, sets their text, images, visibility
 * and click listeners, and uses getContext for string resources and preferences. All fields are
 * set only in the constructor and never reassigned.
 */
package com.velvotia.neo.main.comment.viewTypes;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public class CommentHolder extends RecyclerView.ViewHolder {
    private Context context;
    private RelativeLayout rootLayout;
    private MonoNetworkImageView imgAvatar;
    private TextView txtCommentAuthor, txtCommentDate, txtCommentContent, txtCommentReplyNumber;
    private MaterialIconTextView mitCommentReply;

    public CommentHolder(View itemView) {
        super(itemView);
        // TextUtil.setFonts receives the whole row view once per holder, so it runs only when a
        // row is inflated and not on each rebind.
        TextUtil.setFonts(itemView);
        context = itemView.getContext();
        rootLayout = itemView.findViewById(R.id.commentRootLayout);
        imgAvatar = itemView.findViewById(R.id.imgAvatar);
        txtCommentAuthor = itemView.findViewById(R.id.txtCommentAuthor);
        txtCommentDate = itemView.findViewById(R.id.txtCommentDate);
        txtCommentContent = itemView.findViewById(R.id.txtCommentContent);
        txtCommentReplyNumber = itemView.findViewById(R.id.txtCommentReplyNumber);
        mitCommentReply = itemView.findViewById(R.id.mitCommentReply);

    }

    public Context getContext() {
        return context;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public MonoNetworkImageView getImgAvatar() {
        return imgAvatar;
    }

    public TextView getTxtCommentAuthor() {
        return txtCommentAuthor;
    }

    public TextView getTxtCommentContent() {
        return txtCommentContent;
    }

    public TextView getTxtCommentDate() {
        return txtCommentDate;
    }

    public TextView getTxtCommentReplyNumber() {
        return txtCommentReplyNumber;
    }

    public MaterialIconTextView getMitCommentReply() {
        return mitCommentReply;
    }
}
