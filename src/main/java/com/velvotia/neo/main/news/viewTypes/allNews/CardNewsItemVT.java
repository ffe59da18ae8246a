/*
 * Fills one grid news card from a News model. bind stores the holder, reads the nightMode
 * preference and wires the tap. It then applies the error image, day or night colours, thumbnail,
 * title, view count and time, the format label, the lock frame and the permission badge, in that
 * order. The steps match ListModeCardNewsItemVT, with an added view-count line and no bookmark,
 * comment or category handling. setupStar reads the stored holder field rather than taking a
 * parameter, so bind must store it first.
 */
package com.velvotia.neo.main.news.viewTypes.allNews;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;

/**
 * Grid card item bound into CardNewsHolder; a tap passes this item itself, not only its news, to
 * itemClick.
 */
@BindItem(holder = CardNewsHolder.class, layout = R.layout.new_row_news_grid_viewcard_2)
public class CardNewsItemVT {
    private News mNewsItem;
    /**
     * Set from the nightMode preference on each bind and null until then.
     */
    private Boolean mIsNightMode;
    /**
     * Last holder bound; setupStar reads it.
     */
    private CardNewsHolder holder;
    /**
     * Built once per item and reused on later binds.
     */
    private VectorDrawableCompat errorDrw;
    private Action1<CardNewsItemVT> itemClick;

    public CardNewsItemVT(News news, Action1<CardNewsItemVT> itemClick) {
        mNewsItem = news;
        this.itemClick = itemClick;
    }

    @Binder
    public void bind(CardNewsHolder holder) {
        this.holder = holder;
        TextUtil.setFonts(holder.getContainer());
        // Transparent; used for the night-mode title background, the thumbnail and the view-count
        // and time backgrounds.
        int defaultColor = ResourcesCompat.getColor(holder.getContext().getResources(), android.R.color.transparent, null);
        mIsNightMode = GeneralConstants.getBooleanPreference(holder.getContext(), "nightMode");

        holder.getContainer().setClickable(true);
        holder.getContainer().setOnClickListener(view -> itemClick.call(this));
        setItemError(holder);

        dayNightModeInit(holder, defaultColor);
        setThumbs(holder, defaultColor);
        setItemTexts(holder);
        setItemTypeCollection(holder);
        // Set after the colour step in both modes, so these two texts always sit on a transparent
        // background.
        holder.getTvNewsView().setBackgroundColor(defaultColor);
        holder.getTvNewsTimeAgo().setBackgroundColor(defaultColor);
        setupLock(mNewsItem, holder);
        setupStar(mNewsItem);
    }

    private void dayNightModeInit(CardNewsHolder holder, int defaultColor) {
        if (mIsNightMode) {
            nightModeViewInit(holder, defaultColor);
        } else {
            dayModeViewInit(holder);
        }
    }

    /**
     * Creates the error image on the first call, tints it light gray with OVERLAY mode, and on
     * every call passes errorDrw.mutate() to the thumbnail.
     */
    private void setItemError(CardNewsHolder holder) {
        if (errorDrw == null) {
            errorDrw = VectorDrawableCompat.create(holder.getContext().getResources(), R.drawable.ic_error_placeholder, holder.getContext().getTheme());
            if (errorDrw != null) {
                errorDrw.setTint(Color.LTGRAY);
                errorDrw.setTintMode(PorterDuff.Mode.OVERLAY);
            }
        }
        holder.getImgNewsThumb().setErrorDrawable(errorDrw.mutate());
    }

    /**
     * Without a thumbnail the bright colour fills the background and image before a fixed URL is
     * set; otherwise both are transparent and the item's thumbnail URL is used.
     */
    private void setThumbs(CardNewsHolder holder, int defaultColor) {
        // handle news thumbnails
        if (mNewsItem.getThumb() == null) {
            int res = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.bright, null);
            holder.getImgNewsThumb().setBackgroundColor(res);
            holder.getImgNewsThumb().setImageResource(R.color.bright);
            holder.getImgNewsThumb().setImageUrl("http://news.example");
        } else {
            holder.getImgNewsThumb().setBackgroundColor(defaultColor);
            holder.getImgNewsThumb().setImageResource(android.R.color.transparent);
            holder.getImgNewsThumb().setImageUrl(mNewsItem.getThumb());
        }
    }

    private void setItemTexts(CardNewsHolder holder) {
        // handle news titles and times
        if (mNewsItem.getTitle() == null || mNewsItem.getTitle().isEmpty()) {
            holder.getTvNewsTitle().setText("");
            holder.getTvNewsTimeAgo().setText("");
        } else {
            holder.getTvNewsTitle().setText(mNewsItem.getTitle());
            // A value of -1 blanks the line. A count of 250 goes through convertNumbersToPersian
            // and is followed directly by the registerView text, with no space added.
            if (mNewsItem.getView() != -1) {
                holder.getTvNewsView().setText(TextUtil.convertNumbersToPersian(mNewsItem.getView() != -1 ? mNewsItem.getView() : 0).concat("").concat(holder.getContext().getString(R.string.registerView)));
            } else {
                holder.getTvNewsView().setText("");
            }
            // The relative time follows the timeType preference; a null post date blanks it.
            if (mNewsItem.getPostDate() != null) {
                holder.getTvNewsTimeAgo().setText(AppUtils.getRelativeTime(mNewsItem.getPostDate(), true, GeneralConstants.getStringPreference(holder.getContext(), "timeType")));
            } else {
                holder.getTvNewsTimeAgo().setText("");
            }
        }
    }

    /**
     * In the seven-morning style a video shows the play icon and the label stays hidden; otherwise
     * only a video shows the on-demand label, and the play icon is not touched.
     */
    private void setItemTypeCollection(CardNewsHolder holder) {
        if (AppUtils.isSevenMorningStyle()) {
            if (mNewsItem.getFormat().equals("video")) {
                holder.getPlayIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getPlayIcon().setVisibility(View.GONE);
            }
            holder.getCollection().setVisibility(View.GONE);
        } else {
            if (mNewsItem.getFormat().equals("video")) {
                holder.getCollection().setText(holder.getContext().getString(R.string.c_ondemand_video));
                holder.getCollection().setVisibility(View.VISIBLE);
            } else {
                holder.getCollection().setText(holder.getContext().getString(R.string.c_collections));
                holder.getCollection().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Here the local defaultColor is white, not the transparent value bind passes around; it
     * colours the card, the inner container and the title background.
     */
    private void dayModeViewInit(CardNewsHolder holder) {
        int defaultColor = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.white, null);
        holder.getContainer().setBackgroundColor(defaultColor);
        holder.getChildrenContainer().setBackgroundColor(defaultColor);
        holder.getTvNewsTitle().setBackgroundColor(defaultColor);
        int grayDark = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.grayDark, null);
        holder.getTvNewsTitle().setTextColor(grayDark);
        int dayModeTxt = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.dayModeTxt, null);
        holder.getTvNewsView().setTextColor(dayModeTxt);
        holder.getTvNewsTimeAgo().setTextColor(dayModeTxt);
    }

    /**
     * The card and its inner container both take the night card colour and the title background is
     * transparent, so that colour shows through; all three texts use nightModeTxt.
     */
    private void nightModeViewInit(CardNewsHolder holder, int defaultColor) {
        holder.getContainer().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.newsCardNightModeBg, null));
        holder.getChildrenContainer().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.newsCardNightModeBg, null));
        holder.getTvNewsTitle().setBackgroundColor(defaultColor);
        holder.getTvNewsTitle().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
        holder.getTvNewsView().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
        holder.getTvNewsTimeAgo().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
    }

    /**
     * Always hides the lock frame with INVISIBLE, keeping its space in the layout.
     */
    private void setupLock(News newsItem, CardNewsHolder holder) {
        holder.getLockFrame().setVisibility(View.INVISIBLE);
    }

    /**
     * Swaps the model without redrawing; the card changes at the next bind.
     */
    void setNews(News newsItem) {
        mNewsItem = newsItem;
    }

    public News getNewsItem() {
        return mNewsItem;
    }

    /**
     * A null permission leaves both badge views as they were. In the seven-morning style the star
     * is hidden and the icon loads bookmark_with_star on an exact special-members match or
     * ic_account_purple on a members match that ignores case, and is hidden otherwise; in other
     * styles only the star is hidden.
     */
    private void setupStar(News newsItem) {
        String permission = newsItem.getPermission();
        if (permission != null) {
            if (AppUtils.isSevenMorningStyle()) {
                holder.getPremiumStar().setVisibility(View.GONE);
                holder.getImage_permission().setVisibility(View.VISIBLE);
                if (permission.equals(News.Permission.SPECIAL_MEMBERS.getValue())) {
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.bookmark_with_star)
                            .apply(new RequestOptions().fitCenter())
                            .into(holder.getImage_permission());
                } else if (permission.equalsIgnoreCase(News.Permission.MEMBERS.getValue())) {
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.ic_account_purple)
                            .apply(new RequestOptions().fitCenter())
                            .into(holder.getImage_permission());
                } else {
                    holder.getImage_permission().setVisibility(View.GONE);
                }
            } else {
                newsItem.isAccessible();
                holder.getPremiumStar().setVisibility(View.GONE);
            }
        }
    }
}
