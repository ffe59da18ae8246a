/*
 * Binds one News item to a CardNewsHolder card through the ghostadapter annotations. On each bind
 * it reads the nightMode preference and colors the card for that mode, then fills in the
 * thumbnail, the texts and the format label. It then resets the text backgrounds and applies the
 * lock and permission state for the current style. The holder is stored during bind because
 * setupStar reads it from the field. State written for one item must be overwritten for the next,
 * since holders are recycled.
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
import com.velvotia.neo.general.utils.TextUtil;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;

@BindItem(holder = CardNewsHolder.class, layout = R.layout.new_row_news_grid_viewcard_2)
public class CardNewsItemVT {
    private News mNewsItem;
    private Action1<CardNewsItemVT> itemClick;
    private VectorDrawableCompat errorDrw;

    /**
     * Re-read from preferences on every bind, so a mode change takes effect the next time the row
     * binds.
     */
    private Boolean mIsNightMode;

    private CardNewsHolder holder;

    public CardNewsItemVT(News news , Action1<CardNewsItemVT> itemClick ) {
        this.mNewsItem = news;
        this.itemClick = itemClick;
    }

    @Binder
    public void bind(CardNewsHolder holder) {

        this.holder = holder;

        // Runs on every bind, in addition to the font setup the holder does once at creation.
        TextUtil.setFonts(holder.getContainer());

        int transparentColor = ResourcesCompat.getColor(holder.getContext().getResources(), android.R.color.transparent, null);
        mIsNightMode = GeneralConstants.getBooleanPreference(holder.getContext(), "nightMode");


        holder.getContainer().setClickable(true);
        holder.getContainer().setOnClickListener(view -> {
            itemClick.call( this);
        });

        setItemError(holder);

        // Colors are set before the texts are filled, so a recycled card never keeps the other
        // mode's colors.
        dayNightModeInit(holder , transparentColor);

        setThumbs(holder, transparentColor);

        setItemTexts(holder);

        setItemTypeCollection(holder);

        // Applied after setItemTexts, so in both modes these labels always end up with transparent
        // backgrounds.
        holder.getTvNewsView().setBackgroundColor( transparentColor );
        holder.getTvNewsTimeAgo().setBackgroundColor( transparentColor );

        if (AppUtils.isSevenMorningStyle()) {
            holder.getLockFrame().setVisibility(View.INVISIBLE);
        } else {
            setupLock(mNewsItem, holder);
        }

        // Reads the holder field assigned at the start of bind.
        setupStar(mNewsItem);
    }

    //****** init dayNight mode views
    private void dayNightModeInit( CardNewsHolder holder , int transparentColor) {
        if (mIsNightMode) {
            nightModeViewInit(holder ,transparentColor);
        } else {
            dayModeViewInit(holder);
        }
    }

    private void setItemError( CardNewsHolder holder) {

        if (errorDrw == null) {
            errorDrw = VectorDrawableCompat.create(holder.getContext().getResources(), R.drawable.ic_error_placeholder, holder.getContext().getTheme());

            if (errorDrw != null) {
                errorDrw.setTint(Color.LTGRAY);
                errorDrw.setTintMode(PorterDuff.Mode.OVERLAY);
            }
        }

        // mutate separates this drawable's tint state from other drawables made from the same
        // resource.
        holder.getImgNewsThumb().setErrorDrawable(errorDrw.mutate());
    }

    private void setThumbs( CardNewsHolder holder , int transparentColor){

        // A null thumb shows the bright color and a fixed URL; otherwise the view is cleared to
        // transparent before the thumb URL loads.
        if ( mNewsItem.getThumb() == null) {
            holder.getImgNewsThumb().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.bright, null));
            holder.getImgNewsThumb().setImageResource(R.color.bright);
            holder.getImgNewsThumb().setImageUrl("http://placeholder.example");
        } else {
            holder.getImgNewsThumb().setBackgroundColor(transparentColor);
            holder.getImgNewsThumb().setImageResource(android.R.color.transparent);
            holder.getImgNewsThumb().setImageUrl(mNewsItem.getThumb());
        }
    }

    private void setItemTexts(CardNewsHolder holder){

        if ( mNewsItem.getTitle() != null && !mNewsItem.getTitle().isEmpty() ) {
            holder.getTvNewsTitle().setText( mNewsItem.getTitle() );

            // A view count of -1 leaves the label empty; for example, 250 becomes the converted
            // digits, a space, then the registerView string.
            if ( mNewsItem.getView() != -1 ) {

                holder.getTvNewsView().setText( TextUtil.convertNumbersToPersian( mNewsItem.getView() != -1 ? mNewsItem.getView() : 0 ).concat(" ").concat(  holder.getContext().getString(R.string.registerView)));
            } else {
                holder.getTvNewsView().setText( "");
            }

            if ( mNewsItem.getPostDate() != null ) {
                holder.getTvNewsTimeAgo().setText( AppUtils.getRelativeTime( mNewsItem.getPostDate() , true, GeneralConstants.getStringPreference(holder.getContext(), "timeType") ) );
            } else {
                holder.getTvNewsTimeAgo().setText("");

            }

        } else {
            holder.getTvNewsTitle().setText("");
            holder.getTvNewsTimeAgo().setText("");
        }

    }

    /**
     * Unlike the categorized row, a video outside the seven-morning style shows only the on-demand
     * label, and the play icon is not touched.
     */
    private void setItemTypeCollection(CardNewsHolder holder){

        if ( AppUtils.isSevenMorningStyle() ) {

            // getFormat must not be null, since equals is called on it.
            if ( mNewsItem.getFormat().equals("video")) {
                holder.getImgPlay().setVisibility(View.VISIBLE);
            } else {
                holder.getImgPlay().setVisibility(View.GONE);
            }

            holder.getCollection().setVisibility(View.GONE);

        } else {
            if ( mNewsItem.getFormat().equals("video") ) {
                holder.getCollection().setText(holder.getContext().getString(R.string.c_ondemand_video));
                holder.getCollection().setVisibility(View.VISIBLE);
            } else {
                holder.getCollection().setText(holder.getContext().getString(R.string.c_collections));
                holder.getCollection().setVisibility(View.GONE);
            }
        }
    }

    //****** dayNight mode views init
    private void dayModeViewInit(CardNewsHolder holder ) {

        int color = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.white, null);
        holder.getContainer().setBackgroundColor( color );
        holder.getChildrenContainer().setBackgroundColor( color );

        holder.getTvNewsTitle().setBackgroundColor( color );

        // The same local is reused for three colors: white for backgrounds, grayDark for the
        // title, dayModeTxt for the view and time labels.
        color = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.grayDark, null);
        holder.getTvNewsTitle().setTextColor( color );

        color = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.dayModeTxt, null);
        holder.getTvNewsView().setTextColor( color );
        holder.getTvNewsTimeAgo().setTextColor( color );
    }

    /**
     * Night mode gives the title a transparent background, while day mode paints it white; all
     * three labels use nightModeTxt.
     */
    private void nightModeViewInit(CardNewsHolder holder, int transparentColor) {

        holder.getContainer().setBackgroundColor( ResourcesCompat.getColor(holder.getContext().getResources(), R.color.newsCardNightModeBg, null) );
        holder.getChildrenContainer().setBackgroundColor( ResourcesCompat.getColor(holder.getContext().getResources(), R.color.newsCardNightModeBg, null) );

        holder.getTvNewsTitle().setBackgroundColor(transparentColor);
        holder.getTvNewsTitle().setTextColor( ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null) );
        holder.getTvNewsView().setTextColor( ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null) );
        holder.getTvNewsTimeAgo().setTextColor( ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null) );
    }

    /**
     * A locked item shows the frame and makes the star INVISIBLE, keeping its space; an accessible
     * item only hides the frame.
     */
    private void setupLock(News news  , CardNewsHolder holder) {
        if (news.isAccessible()) {

            holder.getLockFrame().setVisibility(View.INVISIBLE);
        } else {
            holder.getLockFrame().setVisibility(View.VISIBLE);
            holder.getPremiumStar().setVisibility(View.INVISIBLE);
        }
    }

    void setNews(News news) {
        mNewsItem = news;
    }

    public News getNewsItem() {
        return mNewsItem;
    }

    private void setupStar(News news) {
        String permission = news.getPermission();

        // With a null permission, nothing runs, so the star and the permission icon keep their
        // previous state.
        if (permission != null) {

            if (AppUtils.isSevenMorningStyle()) {
                // In this style the star is always removed, and the permission icon takes its
                // place for known permissions.
                holder.getPremiumStar().setVisibility(View.GONE);
                holder.getImgPermission().setVisibility(View.VISIBLE);

                if (permission.equals(News.Permission.SPECIAL_MEMBERS.getValue())) {
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.bookmark_with_star)
                            .apply(new RequestOptions().fitCenter())
                            .into(holder.getImgPermission());
                } else if(permission.equalsIgnoreCase(News.Permission.MEMBERS.getValue())) {//for case insensitive
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.ic_account_purple)
                            .apply(new RequestOptions().fitCenter())
                            .into(holder.getImgPermission());
                }else{
                    // Any permission other than the two known values hides the icon.
                    holder.getImgPermission().setVisibility(View.GONE);
                }

            } else {
                news.isAccessible();
                // Outside the seven-morning style, a present permission removes the star from
                // layout, overriding the INVISIBLE that setupLock may have set.
                holder.getPremiumStar().setVisibility(View.GONE);
            }

        }
    }
}
