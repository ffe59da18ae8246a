/*
 * Caches references to the child views of one news row, looked up once when the holder is created,
 * and applies the app fonts to the whole row at that point. Binders such as ListModeCardNewsItemVT
 * then read and style these views through the getters on each bind, so no view lookup happens
 * while the list scrolls. The holder keeps no item state of its own beyond the context taken from
 * the row view.
 */
package com.velvotia.neo.main.search.viewTypes;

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

    /**
     * Taken from the row view. Binders use it to resolve colors, strings, the theme and stored
     * preferences.
     */
    private Context context;
    private ConstraintLayout clContainer;
    private MonoNetworkImageView imgNewsThumb;
    private FrameLayout lockFrame;
    private TextView tvNewsTimeAgo;
    private TextView tvNewsTitle;
    private View premiumStar;
    private TextView tvNewsCategory;
    private MaterialIconTextView bookmark;
    private MaterialIconTextView collection;
    private TextView commentCount;
    private ImageView ivComment;
    private ImageView playIcon;
    private ImageView image_permission;

    public ListModeCardNewsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        // Each field is filled once here. findViewById returns null when the inflated layout has
        // no view with that id, and the getters would then hand that null to callers.
        clContainer = itemView.findViewById(R.id.clRowContainer);
        imgNewsThumb = itemView.findViewById(R.id.imgNewsThumb);
        lockFrame = itemView.findViewById(R.id.lock_frame);
        tvNewsTimeAgo = itemView.findViewById(R.id.tvNewsTimeAgo);
        tvNewsTitle = itemView.findViewById(R.id.tvNewsTitle);
        premiumStar = itemView.findViewById(R.id.premium_star_left);
        tvNewsCategory = itemView.findViewById(R.id.tvCategory);
        bookmark = itemView.findViewById(R.id.tvBookmark);
        collection = itemView.findViewById(R.id.tvCollections);
        ivComment = itemView.findViewById(R.id.ivComments);
        commentCount = itemView.findViewById(R.id.tvCommentCount);
        playIcon = itemView.findViewById(R.id.imgPlay);
        image_permission = itemView.findViewById(R.id.permission_icon);

        // Fonts are applied once per holder. The item binder calls setFonts again on the container
        // every time it binds.
        TextUtil.setFonts(itemView);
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
     * Replaces only the cached reference; the view tree is not touched. Later calls to
     * getPremiumStar, including those made by the item binder, act on the view passed here.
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

    public TextView getCommentCount() {
        return commentCount;
    }

    public ImageView getIvComment() {
        return ivComment;
    }

    public ImageView getPlayIcon() {
        return playIcon;
    }

    public ImageView getImage_permission() {
        return image_permission;
    }
}
