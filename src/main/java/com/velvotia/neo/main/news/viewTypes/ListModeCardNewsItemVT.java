/*
 * Binds one news item to a list-row holder. bind stores the holder, tags the bookmark view with
 * this item and reads the night-mode preference. It then wires the row tap and sets colours,
 * thumbnail, bookmark, lock, permission badge, comment count, texts and the video or collection
 * label, in that order. Taps on the row and on the bookmark go out through the two callbacks given
 * to the constructor. As a BookmarkChanged listener it updates the news model when an event
 * carries its id, and redraws the bookmark only while the last bound holder's tag still points at
 * this item.
 */
package com.velvotia.neo.main.news.viewTypes;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.newsModel.BookmarkChanged;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.news.repo.model.BookmarkChangedItem;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;
import rx.functions.Action2;

@BindItem(holder = ListModeCardNewsHolder.class, layout = R.layout.row_news)
public class ListModeCardNewsItemVT implements BookmarkChanged {
    /**
     * The news shown; bookmark events change its bookmarked flag in place.
     */
    private News mNewsItem;
    /**
     * Read from the nightMode preference on each bind and null until the first bind, so the colour
     * methods below must not run before bind.
     */
    private Boolean mIsNightMode;
    /**
     * Last holder passed to bind; setupStar and onBookmarkChanged read this field instead of
     * taking a parameter.
     */
    private ListModeCardNewsHolder holder;
    /**
     * Error image built once per item and reused on later binds.
     */
    private VectorDrawableCompat errorDrw;
    /**
     * Called with the news when the row is tapped.
     */
    private Action1<News> act;
    /**
     * Called with the news and the holder when the bookmark is tapped; this class does not flip
     * the flag itself and only redraws through onBookmarkChanged.
     */
    private Action2<News, ListModeCardNewsHolder> toggleBookmark;

    public ListModeCardNewsItemVT(News news, Action1<News> act, Action2<News, ListModeCardNewsHolder> toggleBookmark) {
        this.mNewsItem = news;
        this.act = act;
        this.toggleBookmark = toggleBookmark;
    }

    @Binder
    public void bind(ListModeCardNewsHolder holder) {
        // Stored first because setupStar, called further down, reads the field rather than its
        // argument.
        this.holder = holder;
        // The tag marks which item currently owns this recycled holder; onBookmarkChanged compares
        // it with this before redrawing.
        holder.getBookmark().setTag(this);
        TextUtil.setFonts(holder.getClContainer());
        mIsNightMode = GeneralConstants.getBooleanPreference(holder.getContext(), "nightMode");
        holder.getClContainer().setClickable(true);
        holder.getClContainer().setOnClickListener(view -> act.call(mNewsItem));
        setError(holder);
        // Transparent, used behind the night-mode title, the thumbnail and the time text so the
        // container colour shows through.
        int defaultColor = ResourcesCompat.getColor(holder.getContext().getResources(), android.R.color.transparent, null);
        if (mIsNightMode) {
            nightmodeViewInit(holder, defaultColor);
        } else {
            daymodeViewInit(holder);
        }
        setThumbs(holder, defaultColor);
        setupBookmark(mNewsItem, holder);
        setupLock(mNewsItem, holder);
        setupStar(mNewsItem);
        handleComments(holder);
        setTexts(holder);
        holder.getTvNewsTimeAgo().setBackgroundColor(defaultColor);
        setItemTypeCollection(holder);
    }

    private void handleComments(ListModeCardNewsHolder holder) {
        // A count of zero or below hides both the number and the icon; a count of 12 becomes the
        // string "12" before toPersianNumber converts its digits.
        if(mNewsItem.getCommentCount()>0) {
            holder.getCommentCount().setVisibility(View.VISIBLE);
            holder.getCommentCount().setText(TextUtil.toPersianNumber(String.valueOf(getNewsItem().getCommentCount())));
            holder.getIvComment().setVisibility(View.VISIBLE);
        }
        else {
            holder.getCommentCount().setVisibility(View.GONE);
            holder.getIvComment().setVisibility(View.GONE);
        }
    }

    /**
     * Creates the error image on the first call, tints it light gray with OVERLAY mode, and on
     * every call passes errorDrw.mutate() to the thumbnail as its error image.
     */
    public void setError(ListModeCardNewsHolder holder) {
        if (errorDrw == null) {
            errorDrw = VectorDrawableCompat.create(holder.getContext().getResources(), R.drawable.ic_error_placeholder, holder.getContext().getTheme());
            if (errorDrw != null) {
                errorDrw.setTint(Color.LTGRAY);
                errorDrw.setTintMode(PorterDuff.Mode.OVERLAY);
            }
        }
        holder.getImgNewsThumb().setErrorDrawable(errorDrw.mutate());

    }

    private void setTexts(ListModeCardNewsHolder holder) {
        // handle news titles and times
        if (mNewsItem.getTitle() == null || mNewsItem.getTitle().isEmpty()) {
            holder.getTvNewsTitle().setText("");
            holder.getTvNewsTimeAgo().setText("");
        } else {
            holder.getTvNewsTitle().setText(mNewsItem.getTitle());
            // The category line is the first category, plus a space and the news_has_library text
            // when the item has a media gallery; "Sport" becomes "Sport " followed by that string.
            StringBuilder categoryCombiner = new StringBuilder();
            categoryCombiner.append(mNewsItem.getCategoryFirst());
            if (mNewsItem.hasMediaGallery()) {
                categoryCombiner.append(" ").append(holder.getContext().getString(R.string.news_has_library));
            }
            holder.getTvNewsCategory().setText(categoryCombiner.toString());
            // The relative time follows the timeType preference; a null post date blanks the time.
            if (mNewsItem.getPostDate() != null) {
                holder.getTvNewsTimeAgo().setText(AppUtils.getRelativeTime(mNewsItem.getPostDate(), true, GeneralConstants.getStringPreference(holder.getContext(), "timeType")));
            } else {
                holder.getTvNewsTimeAgo().setText("");
            }
        }
    }

    private void setThumbs(ListModeCardNewsHolder holder, int defaultColor) {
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

    /**
     * In the seven-morning style a video shows the play icon and the collection label is always
     * hidden. Otherwise a video shows the on-demand label, other formats set the collections text
     * but keep it hidden, and the play icon is left as it was.
     */
    private void setItemTypeCollection(ListModeCardNewsHolder holder) {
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

    private void setupBookmark(News newsItem, ListModeCardNewsHolder holder) {
        // The listener captures this newsItem and holder; the next bind replaces it with one for
        // the new item.
        holder.getBookmark().setOnClickListener(view -> {
            toggleBookmark.call(newsItem, holder);
        });

        setBookmarkDrawable(newsItem.isBookmarked(), holder);
    }

    /**
     * Colours the bookmark white in night mode and black otherwise, and shows the c_bookmark
     * string when bookmarked or c_bookmark_border when not; it reads mIsNightMode, so bind must
     * have run first.
     */
    public void setBookmarkDrawable(boolean bookmarked, ListModeCardNewsHolder holder) {
        // Handle bookmark drawable
        if (mIsNightMode) {
            holder.getBookmark().setTextColor(holder.getContext().getResources().getColor(R.color.white));
        } else {
            holder.getBookmark().setTextColor(holder.getContext().getResources().getColor(R.color.black));
        }
        if (bookmarked) {
            holder.getBookmark().setText(holder.getContext().getString(R.string.c_bookmark));
        } else {
            holder.getBookmark().setText(holder.getContext().getString(R.string.c_bookmark_border));
        }
    }

    /**
     * Day mode gives the container and the title a white background, the title grayDark text and
     * the time dayModeTxt text.
     */
    public void daymodeViewInit(ListModeCardNewsHolder holder) {
        int white = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.white, null);
        holder.getClContainer().setBackgroundColor(white);
        holder.getTvNewsTitle().setBackgroundColor(white);
        int grayDark = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.grayDark, null);
        holder.getTvNewsTitle().setTextColor(grayDark);
        int dayModeTxt = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.dayModeTxt, null);
        holder.getTvNewsTimeAgo().setTextColor(dayModeTxt);
    }

    /**
     * Night mode gives the container the night card colour and leaves the title background
     * transparent so that colour shows behind it.
     */
    public void nightmodeViewInit(ListModeCardNewsHolder holder, int defaultColor) {
        holder.getClContainer().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.newsCardNightModeBg, null));
        holder.getTvNewsTitle().setBackgroundColor(defaultColor);
        holder.getTvNewsTitle().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
        holder.getTvNewsTimeAgo().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
    }

    /**
     * Always hides the lock frame with INVISIBLE, which keeps its space in the layout.
     */
    public void setupLock(News newsItem, ListModeCardNewsHolder holder) {
        holder.getLockFrame().setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the news without touching any view; the row changes only at the next bind.
     */
    void setNews(News newsItem) {
        mNewsItem = newsItem;
    }

    public News getNewsItem() {
        return mNewsItem;
    }

    /**
     * Does nothing when the permission is null. In the seven-morning style the star is hidden and
     * the permission icon shows a Glide-loaded image: bookmark_with_star for an exact
     * special-members match, ic_account_purple for a members match that ignores case, and hidden
     * otherwise. In other styles only the star is hidden.
     */
    public void setupStar(News newsItem) {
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

    @Override
    public void onBookmarkChanged(BookmarkChangedItem b) {
        // Skipped before the first bind; once the ids are equal under ==, the model flag is
        // updated even if the holder now shows another item.
        if (holder != null && b.getNewsId() == mNewsItem.getId()) {
            mNewsItem.setBookmarked(b.isBookmarked());
            // Redraws only while the holder's bookmark tag is still this item, since a recycled
            // holder may now belong to a different row.
            if (holder.getBookmark().getTag() == this) {
                setBookmarkDrawable(mNewsItem.isBookmarked(), holder);
            }
        }
    }
}
