/*
 * Looks up the views of one grid news card once, when the holder is created, and exposes them
 * through getters so CardNewsItemVT's bind can restyle and fill them on every bind without
 * searching the view tree again. The Context comes from the item view and serves resource and
 * preference lookups. Fonts are applied to the whole item view here, and bind applies them again
 * to the card container.
 */
package com.velvotia.neo.main.news.viewTypes.allNews;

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
    private CardView container;
    private ConstraintLayout childrenContainer;
    private TextView tvNewsTitle;
    private TextView tvNewsView;
    private MonoNetworkImageView imgNewsThumb;
    private FrameLayout lockFrame;
    private TextView tvNewsTimeAgo;
    private ImageView image_permission;
    /**
     * Taken from the item view, so it lives as long as that view's context.
     */
    private Context context;
    private ImageView playIcon;
    private View premiumStar;
    /**
     * Label shown for on-demand video cards outside the seven-morning style.
     */
    private MaterialIconTextView collection;

    /**
     * Each field comes from a view id in the inflated layout; an id missing from the layout leaves
     * its field null, and the matching getter then returns null.
     */
    public CardNewsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = itemView.findViewById(R.id.rowCardView_News);
        childrenContainer = itemView.findViewById(R.id.rowCardViewChildrenContainer_News);
        imgNewsThumb = itemView.findViewById(R.id.imgNewsThumb);
        lockFrame = itemView.findViewById(R.id.lock_frame);
        tvNewsTimeAgo = itemView.findViewById(R.id.tvNewsTimeAgo);
        tvNewsTitle = itemView.findViewById(R.id.tvNewsTitle);
        tvNewsView = itemView.findViewById(R.id.tvNewsView);
        playIcon = itemView.findViewById(R.id.imgPlay);
        premiumStar = itemView.findViewById(R.id.premium_star_left);
        collection = itemView.findViewById(R.id.tvCollections);
        image_permission = itemView.findViewById(R.id.permission_icon);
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

    public CardView getContainer() {
        return container;
    }

    public ConstraintLayout getChildrenContainer() {
        return childrenContainer;
    }

    public Context getContext() {
        return context;
    }

    public View getPremiumStar() {
        return premiumStar;
    }

    /**
     * Replaces only the stored reference; the view in the layout is untouched, and later
     * getPremiumStar calls return the new view.
     */
    public void setPremiumStar(View premiumStar) {
        this.premiumStar = premiumStar;
    }

    public MaterialIconTextView getCollection() {
        return collection;
    }

    public ImageView getImage_permission() {
        return image_permission;
    }

    public ImageView getPlayIcon() {
        return playIcon;
    }
}
