/*
 * Holds the views of one categorized news row. It looks each view up once by id when the row is
 * created, so every later bind reuses the same references through the getters instead of searching
 * the view tree again. CardCategorizedNewsItemVT reads these getters on each bind to fill in the
 * texts, the thumbnail, the lock, the play icon and the permission icons. Every field is assigned
 * only in the constructor, and the class has no setters.
 */
package com.velvotia.neo.main.search.viewTypes;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public class CardCategorizedNewsHolder extends RecyclerView.ViewHolder {

    /**
     * Root of the row; its context is what getContext returns.
     */
    private LinearLayout rootLayout;
    private ShimmerFrameLayout shimmerFrameLayout;
    private MonoNetworkImageView imgNewsThumb;
    private TextView tvCategory;
    private TextView tvNewsTimeAgo;
    private TextView tvNewsTitle;
    /**
     * Shown only when the news has a media gallery or audio; the binder hides both first and then
     * reveals them as needed.
     */
    private TextView tvNewsHasLibrary;
    private TextView tvHasPodCast;
    private MaterialIconTextView tvBookmark;
    /**
     * The binder switches this star and the next three views between VISIBLE, INVISIBLE and GONE,
     * depending on the style and on access.
     */
    private ImageView premium_star_left;
    private ImageView image_permission;
    private MaterialIconTextView collection;
    private FrameLayout lock_frame;
    private ImageView playIcon;
    private Context context;


    public CardCategorizedNewsHolder(View itemView) {
        super(itemView);

        // findViewById returns null for an id the inflated layout lacks, so every id below must
        // exist in the row layout paired with this holder.
        rootLayout = itemView.findViewById(R.id.row_catgorized_root_view);
        shimmerFrameLayout = itemView.findViewById(R.id.shimmer);
        imgNewsThumb = itemView.findViewById(R.id.imgNewsThumb);
        tvCategory = itemView.findViewById(R.id.tvCategory);
        tvNewsTimeAgo = itemView.findViewById(R.id.tvNewsTimeAgo);
        tvNewsTitle = itemView.findViewById(R.id.tvNewsTitle);
        tvNewsHasLibrary = itemView.findViewById(R.id.tv_news_has_library);
        tvHasPodCast = itemView.findViewById(R.id.tv_news_has_podcast);
        tvBookmark = itemView.findViewById(R.id.tvBookmark);
        premium_star_left = itemView.findViewById(R.id.premium_star_left);
        image_permission = itemView.findViewById(R.id.permission_icon);
        collection = itemView.findViewById(R.id.tvCollections);
        lock_frame = itemView.findViewById(R.id.lock_frame);
        playIcon = itemView.findViewById(R.id.imgPlay);


        // Taken from rootLayout rather than itemView, so the row_catgorized_root_view id must be
        // present or this dereference throws.
        context = rootLayout.getContext();

        // Fonts are applied to the whole row once, at creation, rather than on every bind.
        TextUtil.setFonts(itemView);
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The binder hides this frame for accessible news and shows it for locked news.
     */
    public FrameLayout getLock_frame() {
        return lock_frame;
    }

    public ImageView getPremium_star() {
        return premium_star_left;
    }

    public MaterialIconTextView getTvBookmark() {
        return tvBookmark;
    }

    public MaterialIconTextView getCollection() {
        return collection;
    }

    public MonoNetworkImageView getImgNewsThumb() {
        return imgNewsThumb;
    }

    public ShimmerFrameLayout getShimmerFrameLayout() {
        return shimmerFrameLayout;
    }

    public TextView getTvCategory() {
        return tvCategory;
    }

    public TextView getTvNewsTimeAgo() {
        return tvNewsTimeAgo;
    }

    public TextView getTvNewsTitle() {
        return tvNewsTitle;
    }

    public ImageView getPlayIcon() {
        return playIcon;
    }

    /**
     * Target of the Glide loads that pick the members or special-members icon.
     */
    public ImageView getImage_permission() {
        return image_permission;
    }

    public TextView getTvNewsHasLibrary() {
        return tvNewsHasLibrary;
    }

    public TextView getTvHasPodCast() {
        return tvHasPodCast;
    }
}
