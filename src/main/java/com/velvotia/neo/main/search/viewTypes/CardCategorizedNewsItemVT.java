/*
 * Binds one News item to a CardCategorizedNewsHolder row through the ghostadapter annotations.
 * bind runs its steps in a fixed order: click listener, error drawable, thumbnail, texts, format
 * labels, then lock and permission icons. Two flags steer the result: AppUtils.isSevenMorningStyle
 * picks between two layouts of badges, and the news permission picks the icon. Holders are
 * recycled, so each step sets the visibility of the views it owns instead of relying on what the
 * previous item left behind.
 */
package com.velvotia.neo.main.search.viewTypes;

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

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import java.util.Locale;

import rx.functions.Action1;

@BindItem(holder = CardCategorizedNewsHolder.class, layout = R.layout.row_card_categorized_news)
public class CardCategorizedNewsItemVT {

    /**
     * Replaceable through setNews, so a later bind shows whatever item is stored at that time.
     */
    private News mNewsItem;
    /**
     * Receives this view type, not the News, when the row is tapped; callers read the item through
     * getNewsItem.
     */
    private Action1<CardCategorizedNewsItemVT> act;
    private VectorDrawableCompat errorDrw;
    /**
     * Kept from the last bind, because setupStar reads the holder from this field rather than from
     * a parameter.
     */
    private CardCategorizedNewsHolder holder;

    public CardCategorizedNewsItemVT(News news, Action1<CardCategorizedNewsItemVT> act ) {
        this.mNewsItem = news;
        this.act = act;
    }

    @Binder
    public void bind(CardCategorizedNewsHolder holder) {

        // Must be assigned before setupStar runs at the end of bind, since setupStar has no holder
        // parameter.
        this.holder = holder;
        holder.getShimmerFrameLayout().setClickable(true);
        // The listener goes on the shimmer layout, so taps that land there reach act.
        holder.getShimmerFrameLayout().setOnClickListener(view -> {
            act.call( this);
        });

        setItemError(holder);

        int transparentColor = ResourcesCompat.getColor(holder.getContext().getResources(), android.R.color.transparent, null);

        setItemThumbs(holder , transparentColor);

        setItemTexts(holder);

        setItemKindCollection(holder);

        if (AppUtils.isSevenMorningStyle()) {
            holder.getLock_frame().setVisibility(View.INVISIBLE);
        } else {
            // This runs after setItemTexts, so the accent border that setItemTexts gave the time
            // label is replaced here by a transparent background in the non-seven-morning style.
            holder.getTvNewsTimeAgo().setBackgroundColor(transparentColor);
            setupLock(mNewsItem,holder);
        }
        setupStar(mNewsItem);
    }

    private void setItemError(CardCategorizedNewsHolder holder) {

        // Built once for each view-type instance and reused on later binds of the same item.
        if (errorDrw == null) {
            errorDrw = VectorDrawableCompat.create(holder.getContext().getResources(), R.drawable.ic_error_placeholder, holder.getContext().getTheme());

            if (errorDrw != null) {
                errorDrw.setTint(Color.LTGRAY);
                errorDrw.setTintMode(PorterDuff.Mode.OVERLAY);
            }
        }

        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        holder.getImgNewsThumb().setErrorDrawable(errorDrw.mutate());
    }

    private void setItemThumbs(CardCategorizedNewsHolder holder , int transparentColor){

        // When there is no thumb, the view is filled with the bright color and pointed at a fixed
        // URL; otherwise both the background and the image are cleared to transparent before the
        // real thumb loads.
        if (mNewsItem.getThumb() == null ) {
            holder.getImgNewsThumb().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.bright, null) );
            holder.getImgNewsThumb().setImageResource(R.color.bright);
            holder.getImgNewsThumb().setImageUrl("http://placeholder.example");

        } else {
            holder.getImgNewsThumb().setBackgroundColor(transparentColor);
            holder.getImgNewsThumb().setImageResource(android.R.color.transparent);
            holder.getImgNewsThumb().setImageUrl(mNewsItem.getThumb());
        }
    }

    private void setItemTexts(CardCategorizedNewsHolder holder){

        // Hidden first because a recycled row may still show the previous item's badge.
        holder.getTvNewsHasLibrary().setVisibility(View.GONE);
        if (mNewsItem.hasMediaGallery()) {
            // For a gallery of 3 images, the count 3 fills the resource's format placeholder,
            // formatted under the fa locale.
            holder.getTvNewsHasLibrary().setText(String.format(new Locale("fa"), holder.getContext().getString(R.string.news_has_library_with_x_images), mNewsItem.getMedia().getGallery().size()));
            holder.getTvNewsHasLibrary().setVisibility(View.VISIBLE);
        }

        holder.getTvHasPodCast().setVisibility(View.GONE);
        if (mNewsItem.hasAudio()) {
            holder.getTvHasPodCast().setVisibility(View.VISIBLE);
            holder.getTvHasPodCast().setText(R.string.news_has_podcast);
        }

        // When the title is null or empty, only the title and time texts are cleared; the category
        // text keeps its previous value.
        if ( mNewsItem.getTitle() != null && !mNewsItem.getTitle().isEmpty() ) {
            holder.getTvNewsTitle().setText(mNewsItem.getTitle());

            if (mNewsItem.getCategoriesNames() != null) {
                holder.getTvCategory().setText(mNewsItem.getCategoriesNames().getName());
                holder.getTvCategory().setBackgroundResource(R.drawable.box_gray_transparent);
            } else
                holder.getTvCategory().setText("");

            if ( mNewsItem.getPostDate() != null ) {

                // The relative time uses the timeType preference, read on every bind.
                holder.getTvNewsTimeAgo().setText( AppUtils.getRelativeTime( mNewsItem.getPostDate() , true, GeneralConstants.getStringPreference(holder.getContext(), "timeType")));
                holder.getTvNewsTimeAgo().setBackgroundResource(R.drawable.leftborder_box_accent);
            } else {
                holder.getTvNewsTimeAgo().setText( "");
                holder.getTvNewsTimeAgo().setBackgroundResource(R.drawable.transparent_drw);
            }

        } else {
            holder.getTvNewsTitle().setText("");
            holder.getTvNewsTimeAgo().setText("");
        }
    }

    private void setItemKindCollection(CardCategorizedNewsHolder holder){

        if (AppUtils.isSevenMorningStyle()) {

            // getFormat must not be null here, since equals is called on it.
            if ( mNewsItem.getFormat().equals("video")) {
                holder.getPlayIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getPlayIcon().setVisibility(View.GONE);
            }

            holder.getCollection().setVisibility(View.GONE);

        } else {
            if ( mNewsItem.getFormat().equals("video") ) {
                holder.getPlayIcon().setVisibility(View.VISIBLE);
                // In this style, a video shows both the play icon and the on-demand video label;
                // for any other format the label text is still set, but the label stays hidden.
                holder.getCollection().setText(holder.getContext().getString(R.string.c_ondemand_video));
                holder.getCollection().setVisibility(View.VISIBLE);
            } else {
                holder.getPlayIcon().setVisibility(View.GONE);
                holder.getCollection().setText(holder.getContext().getString(R.string.c_collections));
                holder.getCollection().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Package-private: it changes the item only for the next bind and does not refresh the current
     * row.
     */
    void setNews(News news) {
        mNewsItem = news;
    }

    public News getNewsItem() {
        return mNewsItem;
    }

    /**
     * A locked item shows the lock frame and makes the premium star INVISIBLE, which keeps its
     * layout space.
     */
    private void setupLock(News news  , CardCategorizedNewsHolder holder) {

        if (news.isAccessible()) {

            holder.getLock_frame().setVisibility(View.INVISIBLE);
        } else {
            holder.getLock_frame().setVisibility(View.VISIBLE);
            holder.getPremium_star().setVisibility(View.INVISIBLE);

        }
    }

    private void setupStar(News news) {
        String permission = news.getPermission();
        // With a null permission, nothing in this method runs, so the permission icon and the star
        // keep the state the holder already had.
        if (permission != null) {

            if (AppUtils.isSevenMorningStyle()) {
                holder.getImage_permission().setVisibility(View.VISIBLE);

                // Special members are matched case-sensitively, while the members check below
                // ignores case.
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
                news.isAccessible();
                // Outside the seven-morning style, the star is removed from layout whenever a
                // permission is present, even after setupLock made it INVISIBLE.
                holder.getPremium_star().setVisibility(View.GONE);
            }

        }
    }
}
