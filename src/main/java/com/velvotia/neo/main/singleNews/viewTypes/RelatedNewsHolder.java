/*
 * Holds the views of one related-news row. Each is resolved by id in the constructor, so binding
 * code reads them through getters instead of searching the view tree again. The root is a Facebook
 * ShimmerFrameLayout, which can animate a shimmer over its children. The row also holds a
 * monowidgets network image for the thumbnail, icon text views for collections and bookmark, a
 * lock frame and a star image. The holder keeps the item view's Context too, so binders can
 * resolve resources without going through a specific view.
 */
package com.velvotia.neo.main.singleNews.viewTypes;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvotia.neo.R;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public class RelatedNewsHolder extends RecyclerView.ViewHolder {

    /**
     * Bound to the view with id shimmer and exposed through getRootLayout.
     */
    private ShimmerFrameLayout rootLayout;
    private MonoNetworkImageView imgNewsThumb;
    private FrameLayout lockFrame;
    private ImageView imgStar;
    private MaterialIconTextView tvCollections;
    private MaterialIconTextView tvBookmark;
    private TextView tvNewsTitle;
    private TextView tvNewsTimeAgo;
    private TextView tvCategory;
    private View hl;
    private View vl;
    /**
     * Bound to the id rlRowContainer and exposed through getContainer rather than a getter named
     * after the field.
     */
    private RelativeLayout rlRowContainer;
    /**
     * Captured once from itemView, so it is the context the row was inflated with.
     */
    private Context context;

    public RelatedNewsHolder(@NonNull View itemView) {
        super(itemView);

        this.rootLayout = itemView.findViewById(R.id.shimmer);
        this.imgNewsThumb = itemView.findViewById(R.id.imgNewsThumb);
        this.lockFrame = itemView.findViewById(R.id.lock_frame);
        this.imgStar = itemView.findViewById(R.id.imgStar);
        this.tvCollections = itemView.findViewById(R.id.tvCollections);
        this.tvBookmark = itemView.findViewById(R.id.tvBookmark);
        this.tvNewsTitle = itemView.findViewById(R.id.tvNewsTitle);
        this.tvNewsTimeAgo = itemView.findViewById(R.id.tvNewsTimeAgo);
        this.tvCategory = itemView.findViewById(R.id.tvCategory);
        this.vl = itemView.findViewById(R.id.vl);
        this.hl = itemView.findViewById(R.id.hl);
        this.rlRowContainer = itemView.findViewById(R.id.rlRowContainer);
        this.context = itemView.getContext();

    }

    public TextView getTvNewsTitle() {
        return tvNewsTitle;
    }

    public TextView getTvNewsTimeAgo() {
        return tvNewsTimeAgo;
    }

    public TextView getTvCategory() {
        return tvCategory;
    }

    public MonoNetworkImageView getImgNewsThumb() {
        return imgNewsThumb;
    }

    public MaterialIconTextView getTvCollections() {
        return tvCollections;
    }

    public MaterialIconTextView getTvBookmark() {
        return tvBookmark;
    }

    public FrameLayout getLockFrame() {
        return lockFrame;
    }

    /**
     * Returns the context captured in the constructor. Rebinding the holder to another item does
     * not change it.
     */
    public Context getContext() {
        return context;
    }

    public ImageView getImgStar() {
        return imgStar;
    }

    public ShimmerFrameLayout getRootLayout() {
        return rootLayout;
    }

    public View getHl() {
        return hl;
    }

    public View getVl() {
        return vl;
    }

    public RelativeLayout getContainer(){
        return rlRowContainer;
    }
}
