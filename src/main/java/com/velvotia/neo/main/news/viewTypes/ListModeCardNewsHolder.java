/*
 * Caches the child views of a news card row in a RecyclerView holder so binding code can reach
 * them through getters without repeated findViewById calls. The constructor does every lookup
 * once. After that, only premiumStar can be swapped through its setter, and the disable overlay is
 * toggled with enable().
 */
package com.velvotia.neo.main.news.viewTypes;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public class ListModeCardNewsHolder extends RecyclerView.ViewHolder {
    private Context context;

    private ConstraintLayout clContainer;
    /**
     * Overlay whose visibility enable() switches; final, so it always refers to the view found in
     * the constructor.
     */
    private final FrameLayout disable;

    private MonoNetworkImageView imgNewsThumb;

    private FrameLayout lockFrame;

    private TextView tvNewsTimeAgo;

    private TextView tvNewsTitle;

    private View premiumStar;

    private TextView tvNewsCategory;

    private MaterialIconTextView bookmark;
    private MaterialIconTextView collection;
    private ImageView playIcon;
    private ImageView image_permission;

    private ImageView ivComment;
    private TextView commentCount;

    /**
     * If the inflated layout lacks one of these ids, findViewById returns null and the matching
     * getter later returns null.
     */
    public ListModeCardNewsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        clContainer = itemView.findViewById(R.id.clRowContainer);
        disable = itemView.findViewById(R.id.disable);
        imgNewsThumb = itemView.findViewById(R.id.imgNewsThumb);
        lockFrame = itemView.findViewById(R.id.lock_frame);
        tvNewsTimeAgo = itemView.findViewById(R.id.tvNewsTimeAgo);
        tvNewsTitle = itemView.findViewById(R.id.tvNewsTitle);
        premiumStar = itemView.findViewById(R.id.premium_star_left);
        tvNewsCategory = itemView.findViewById(R.id.tvCategory);
        bookmark = itemView.findViewById(R.id.tvBookmark);
        collection = itemView.findViewById(R.id.tvCollections);
        playIcon = itemView.findViewById(R.id.imgPlay);
        image_permission = itemView.findViewById(R.id.permission_icon);
        ivComment = itemView.findViewById(R.id.ivComments);
        commentCount = itemView.findViewById(R.id.tvCommentCount);

        // Called after all lookups and handed the whole item view.
        TextUtil.setFonts(itemView);

    }


    public FrameLayout getDisable() {
        return disable;
    }


    public MonoNetworkImageView getImgNewsThumb() {
        return imgNewsThumb;
    }


    public FrameLayout getLockFrame() {
        return lockFrame;
    }


    public TextView getTvNewsTimeAgo() {
        return tvNewsTimeAgo;
    }


    public TextView getTvNewsTitle() {
        return tvNewsTitle;
    }


    public ConstraintLayout getClContainer() {
        return clContainer;
    }

    public Context getContext() {
        return context;
    }

    public View getPremiumStar() {
        return premiumStar;
    }

    /**
     * Only replaces the stored reference; the view in the layout is not moved or changed, so later
     * getPremiumStar calls return the new view.
     */
    public void setPremiumStar(View premiumStar) {
        this.premiumStar = premiumStar;
    }

    public TextView getTvNewsCategory() {
        return tvNewsCategory;
    }

    public MaterialIconTextView getBookmark() {
        return bookmark;
    }

    public MaterialIconTextView getCollection() {
        return collection;
    }

    /**
     * true hides the overlay with GONE so it takes no layout space, and false makes it VISIBLE
     * again, e.g. enable(false) on a row shows the disable frame.
     */
    public void enable(boolean enabled) {
        if (enabled) {
            disable.setVisibility(View.GONE);
        } else {
            disable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The comment icon and count are exposed separately, so callers can hide or fill each one
     * independently.
     */
    public ImageView getIvComment() {
        return ivComment;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public ImageView getPlayIcon() {
        return playIcon;
    }

    public ImageView getImage_permission() {
        return image_permission;
    }
}
