/*
 * Holds the views of one news card row, found once by id in the constructor and handed out through
 * getters. CardNewsItemVT uses the container views to theme the card for day or night mode, the
 * text views for title, view count and time, and the lock, star, permission and play views for
 * access state. premiumStar is the only field with a setter; the others are fixed at construction.
 */
package com.velvotia.neo.main.search.viewTypes;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public class CardNewsHolder extends RecyclerView.ViewHolder {

    private MonoNetworkImageView imgNewsThumb;
    private FrameLayout lockFrame;
    private TextView tvNewsTimeAgo;
    private TextView tvNewsTitle;
    private TextView tvNewsView;
    private CardView container;
    private ConstraintLayout childrenContainer;
    /**
     * Taken from itemView at construction, before any lookup, so it is available even if a
     * looked-up view is missing.
     */
    private Context context;
    /**
     * Typed as a plain View because only its visibility is changed.
     */
    private View premiumStar;
    private ImageView imgPermission;
    private MaterialIconTextView collection;
    private ImageView imgPlay;



    public CardNewsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        // Each id must exist in the card layout this holder is paired with, or the getter returns
        // null.
        container = itemView.findViewById(R.id.rowCardView_News);
        childrenContainer = itemView.findViewById(R.id.rowCardViewChildrenContainer_News);
        imgNewsThumb = itemView.findViewById(R.id.imgNewsThumb);
        lockFrame = itemView.findViewById(R.id.lock_frame);
        tvNewsTimeAgo = itemView.findViewById(R.id.tvNewsTimeAgo);
        tvNewsTitle = itemView.findViewById(R.id.tvNewsTitle);
        tvNewsView = itemView.findViewById(R.id.tvNewsView);
        premiumStar = itemView.findViewById(R.id.premium_star_left);
        collection = itemView.findViewById(R.id.tvCollections);
        imgPlay = itemView.findViewById(R.id.imgPlay);
        imgPermission = itemView.findViewById(R.id.permission_icon);

        // Fonts are applied once here; the binder applies them again to the container on every
        // bind.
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

    public TextView getTvNewsView() {
        return tvNewsView;
    }


    /**
     * The click target and the themed background of the card.
     */
    public CardView getContainer() {
        return container;
    }

    /**
     * Colored the same as the container, so the two layers match in either mode.
     */
    public ConstraintLayout getChildrenContainer() {
        return childrenContainer;
    }

    public Context getContext() {
        return context;
    }

    public View getPremiumStar() {
        return premiumStar;
    }


    public ImageView getImgPermission() {
        return imgPermission;
    }

    /**
     * Replacing this reference changes which view setupLock and setupStar toggle on later binds.
     */
    public void setPremiumStar(View premiumStar) {
        this.premiumStar = premiumStar;
    }

    public MaterialIconTextView getCollection() {
        return collection;
    }

    public ImageView getImgPlay() {
        return imgPlay;
    }

}
