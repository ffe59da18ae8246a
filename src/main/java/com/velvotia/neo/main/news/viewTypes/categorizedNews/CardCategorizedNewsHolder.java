/*
 * Holds the views of one categorized-news card row so the binder can reach them without repeated
 * lookups. The constructor finds each child by id once. It also takes the context from the root
 * layout and applies the app fonts to the whole row. After that, the getters only hand back the
 * cached references. CardCategorizedNewsItemVT reads them on every bind to fill in the thumbnail,
 * texts, badges and icons.
 */
package com.velvotia.neo.main.news.viewTypes.categorizedNews;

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

/**
 * The field names do not always match the ids they hold. premium_star comes from
 * premium_star_left, image_permission from permission_icon, collection from tvCollections and
 * playIcon from imgPlay.
 */
public class CardCategorizedNewsHolder extends RecyclerView.ViewHolder {
    private LinearLayout rootLayout;
    private MonoNetworkImageView imgNewsThumb;
    private ShimmerFrameLayout shimmerFrameLayout;
    private TextView tvCategory;
    private TextView tvNewsTimeAgo;
    private TextView tvNewsTitle;
    private TextView tvNewsHasLibrary;
    private TextView tvNewsHasPodCast;
    private ImageView playIcon;
    private ImageView premium_star;
    private ImageView image_permission;
    /**
     * Taken from rootLayout, so it is the context the row was inflated with. Binders use it to
     * resolve resources, strings, the theme and preferences.
     */
    private Context context;
    private FrameLayout lock_frame;
    private MaterialIconTextView tvBookmark;
    private MaterialIconTextView collection;

    /**
     * Each findViewById runs once per holder rather than once per bind. The layout must contain
     * every listed id, or the matching field stays null. The lookup of row_catgorized_root_view
     * matters most, because the context is read from it on the next lines and a missing root would
     * fail there.
     */
    public CardCategorizedNewsHolder(View v) {
        super(v);
        rootLayout = v.findViewById(R.id.row_catgorized_root_view);
        shimmerFrameLayout = v.findViewById(R.id.shimmer);
        imgNewsThumb = v.findViewById(R.id.imgNewsThumb);
        tvCategory = v.findViewById(R.id.tvCategory);
        tvNewsTimeAgo = v.findViewById(R.id.tvNewsTimeAgo);
        tvNewsTitle = v.findViewById(R.id.tvNewsTitle);
        tvBookmark = v.findViewById(R.id.tvBookmark);
        tvNewsHasLibrary = v.findViewById(R.id.tv_news_has_library);
        tvNewsHasPodCast = v.findViewById(R.id.tv_news_has_podcast);
        premium_star = v.findViewById(R.id.premium_star_left);
        image_permission = v.findViewById(R.id.permission_icon);
        collection = v.findViewById(R.id.tvCollections);
        lock_frame = v.findViewById(R.id.lock_frame);
        playIcon = v.findViewById(R.id.imgPlay);
        context = rootLayout.getContext();

        // Fonts are applied once, when the holder is created. Views recycled by the RecyclerView
        // keep them, so bind does not need to set them again.
        TextUtil.setFonts(v);
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public Context getContext() {
        return context;
    }

    public FrameLayout getLock_frame() {
        return lock_frame;
    }

    public ImageView getPremiumStar() {
        return premium_star;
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

    public ImageView getImagePermission() {
        return image_permission;
    }

    public TextView getTvNewsHasLibrary() {
        return tvNewsHasLibrary;
    }

    public TextView getTvNewsHasPodCast() {
        return tvNewsHasPodCast;
    }
}
