/*
 * Fills a reused news row from one News object and wires its clicks. Each bind reads the
 * night-mode preference to pick colors, then sets the thumbnail, comment count, texts, video or
 * collection label, bookmark icon, lock and permission badge in that order.
 * AppUtils.isSevenMorningStyle() switches between two layouts of the same row: one shows a play
 * icon and a permission image, the other a collection label and a lock frame. The item remembers
 * the last holder it bound and tags that holder's bookmark view with itself, so that
 * onBookmarkChanged redraws the icon only while the row still shows this item.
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

    private News mNewsItem;
    /**
     * Read again on every bind. setBookmarkDrawable also reads it, so it must be set before that
     * method runs.
     */
    private Boolean mIsNightMode;
    /**
     * Built lazily on the first setError call and then reused by later binds of this same item.
     */
    private VectorDrawableCompat errorDrw;
    private ListModeCardNewsHolder holder;
    private Action1<News> itemClick;
    private Action2<News, ListModeCardNewsHolder> toggleBookmark;

    /**
     * Neither callback is checked for null. They are only invoked from click listeners, so a null
     * callback goes unnoticed until the user taps.
     */
    public ListModeCardNewsItemVT(News newsItem, Action1<News> itemClick, Action2<News, ListModeCardNewsHolder> toggleBookmark) {
        this.mNewsItem = newsItem;
        this.itemClick = itemClick;
        this.toggleBookmark = toggleBookmark;
    }

    @Binder
    public void bind(ListModeCardNewsHolder holder) {
        // Stored for onBookmarkChanged; if the holder is recycled for another item, this reference
        // still points at it, and the bookmark view's tag then names the other item.
        this.holder = holder;
        // The tag marks which item currently owns the row. onBookmarkChanged compares it with this
        // to skip rows that a recycled holder now uses for another item.
        holder.getBookmark().setTag(this);

        TextUtil.setFonts(holder.getClContainer());

        mIsNightMode = GeneralConstants.getBooleanPreference(holder.getContext(), "nightMode");

        holder.getClContainer().setClickable(true);
        // The lambda reads the field when the click happens. After setNews, a tap therefore
        // reports the new item even before the row is bound again.
        holder.getClContainer().setOnClickListener(v -> itemClick.call(mNewsItem));
        setError(holder);
        // Shared by the thumbnail background, the night-mode title background and the time-ago
        // background.
        int transparentColor = ResourcesCompat.getColor(holder.getContext().getResources(), android.R.color.transparent, null);

        if (mIsNightMode) {
            nightModeViewInit(holder, transparentColor);
        } else {
            dayModeViewInit(holder);
        }

        setThumbs(holder, transparentColor);
        handleComments(holder);
        setTexts(holder);
        // Set after the day and night setup, so the time-ago background stays transparent in both
        // modes.
        holder.getTvNewsTimeAgo().setBackgroundColor(transparentColor);
        setItemTypeCollection(holder);
        setupBookmark(mNewsItem, holder);

        // In this style the lock frame is always hidden and accessibility is ignored. The
        // permission image from setupStar takes its place.
        if(AppUtils.isSevenMorningStyle())
            holder.getLockFrame().setVisibility(View.INVISIBLE);
        else
            setupLock(mNewsItem, holder);

        // Works on the holder field assigned at the top of bind, not on a parameter.
        setupStar(mNewsItem);
    }

    private void handleComments(ListModeCardNewsHolder holder) {
        // A count of 12 becomes "12", is converted by toPersianNumber and shown next to the icon.
        // A count of zero or less hides both the count and the icon.
        if (mNewsItem.getCommentCount() > 0) {
            holder.getCommentCount().setVisibility(View.VISIBLE);
            holder.getCommentCount().setText(TextUtil.toPersianNumber(String.valueOf(getNewsItem().getCommentCount())));
            holder.getIvComment().setVisibility(View.VISIBLE);
        } else {
            holder.getCommentCount().setVisibility(View.GONE);
            holder.getIvComment().setVisibility(View.GONE);
        }
    }

    /**
     * mutate() gives the thumbnail a drawable whose state is not shared with other drawables
     * loaded from the same resource. The light-gray tint uses OVERLAY mode.
     */
    public void setError(ListModeCardNewsHolder holder){
        if(errorDrw == null){
            errorDrw = VectorDrawableCompat.create(holder.getContext().getResources()
                    , R.drawable.ic_error_placeholder, holder.getContext().getTheme());
            if(errorDrw != null) {
                errorDrw.setTint(Color.LTGRAY);
                errorDrw.setTintMode(PorterDuff.Mode.OVERLAY);
            }
        }
        holder.getImgNewsThumb().setErrorDrawable(errorDrw.mutate());
    }


    private void setTexts(ListModeCardNewsHolder holder) {
        // A null or empty title blanks the title and the time. The category view is left with
        // whatever text an earlier bind put there.
        if (mNewsItem.getTitle() != null && !mNewsItem.getTitle().isEmpty()) {
            holder.getTvNewsTitle().setText(mNewsItem.getTitle());
            holder.getTvNewsCategory().setText(mNewsItem.getCategoryFirst());
            if (mNewsItem.getPostDate() != null)
                holder.getTvNewsTimeAgo().setText(AppUtils.getRelativeTime(mNewsItem.getPostDate(), true, GeneralConstants.getStringPreference(holder.getContext(), "timeType")));
            else holder.getTvNewsTimeAgo().setText("");
        } else {
            holder.getTvNewsTitle().setText("");
            holder.getTvNewsTimeAgo().setText("");
        }
    }

    /**
     * With no thumbnail URL, the image view shows the bright color as both background and image
     * and is given a fixed URL. With a URL, it is cleared to transparent before loading, so an
     * image from a previous binding does not stay visible.
     */
    private void setThumbs(ListModeCardNewsHolder holder, int transparentColor) {
        if (mNewsItem.getThumb() == null) {
            holder.getImgNewsThumb().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.bright, null));
            holder.getImgNewsThumb().setImageResource(R.color.bright);
            holder.getImgNewsThumb().setImageUrl("http://news.example");
        } else {
            holder.getImgNewsThumb().setBackgroundColor(transparentColor);
            holder.getImgNewsThumb().setImageResource(android.R.color.transparent);
            holder.getImgNewsThumb().setImageUrl(mNewsItem.getThumb());

        }
    }

    /**
     * In the seven-morning style, a video gets the play icon and the collection view is always
     * hidden. In the other style, the collection view shows the on-demand-video glyph for a video.
     * For any other format it is hidden, although its text is still set to the collections glyph.
     */
    private void setItemTypeCollection(ListModeCardNewsHolder holder) {
        if (AppUtils.isSevenMorningStyle()) {
            if (mNewsItem.getFormat().equals("video"))
                holder.getPlayIcon().setVisibility(View.VISIBLE);
            else holder.getPlayIcon().setVisibility(View.GONE);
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
        // The lambda captures the News passed in at bind time, not the field. After setNews, a
        // bookmark tap still reports the earlier item until the row is bound again.
        holder.getBookmark().setOnClickListener(v -> toggleBookmark.call(newsItem, holder));
        setBookmarkDrawable(newsItem.isBookmarked(), holder);
    }

    /**
     * The icon is text taken from a string resource: the filled glyph when bookmarked, the border
     * glyph otherwise. Its color is white at night and black by day.
     */
    private void setBookmarkDrawable(boolean isBookmarked, ListModeCardNewsHolder holder) {
        if (mIsNightMode) holder.getBookmark().setTextColor(holder.getContext().getResources().getColor(R.color.white));
        else holder.getBookmark().setTextColor(holder.getContext().getResources().getColor(R.color.black));
        if (isBookmarked) holder.getBookmark().setText(holder.getContext().getString(R.string.c_bookmark));
        else holder.getBookmark().setText(holder.getContext().getString(R.string.c_bookmark_border));
    }

    private void dayModeViewInit(ListModeCardNewsHolder holder) {
        int colorWhite = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.white, null);
        holder.getClContainer().setBackgroundColor(colorWhite);
        holder.getTvNewsTitle().setBackgroundColor(colorWhite);
        int titleTextColor = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.grayDark, null);
        holder.getTvNewsTitle().setTextColor(titleTextColor);
        int timeAgoTxtColor = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.dayModeTxt, null);
        holder.getTvNewsTimeAgo().setTextColor(timeAgoTxtColor);
    }

    private void nightModeViewInit(ListModeCardNewsHolder holder, int transparentColor) {
        holder.getClContainer()
                .setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.newsCardNightModeBg, null));

        holder.getTvNewsTitle().setBackgroundColor(transparentColor);

        holder.getTvNewsTitle().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));

        holder.getTvNewsTimeAgo().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
    }

    /**
     * A locked item shows the lock frame and hides the premium star. An accessible item only hides
     * the frame and leaves the star as it was.
     */
    private void setupLock(News newsItem, ListModeCardNewsHolder holder) {
        if (newsItem.isAccessible()) {
            holder.getLockFrame().setVisibility(View.INVISIBLE);
        } else {
            holder.getLockFrame().setVisibility(View.VISIBLE);
            holder.getPremiumStar().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the item without touching any view. Visible fields change only on the next bind.
     */
    void setNews(News newsItem) {
        mNewsItem = newsItem;
    }


    public News getNewsItem() {
        return mNewsItem;
    }


    /**
     * A null permission returns at once, so the star and permission image keep their state from
     * the previous bind. SPECIAL_MEMBERS is matched case-sensitively and MEMBERS ignoring case;
     * any other value hides the permission image. In the other style the star is set to GONE
     * whether or not the item is accessible.
     */
    private void setupStar(News newsItem) {
        String permission = newsItem.getPermission();
        if (permission == null)
            return;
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
                } else
                    holder.getImage_permission().setVisibility(View.GONE);

        } else {
            if(newsItem.isAccessible()){
                holder.getPremiumStar().setVisibility(View.GONE);
            }else {
                holder.getPremiumStar().setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onBookmarkChanged(BookmarkChangedItem item) {
        // A holder that is still null means the item was never bound, and the event is ignored. A
        // matching id always updates the model flag. The icon is redrawn only while the bookmark
        // view's tag still points to this item, so a recycled row showing another item keeps its
        // own icon.
        if (holder != null && item.getNewsId() == mNewsItem.getId()) {
            mNewsItem.setBookmarked(item.isBookmarked());
            if (holder.getBookmark().getTag() == this) {
                setBookmarkDrawable(mNewsItem.isBookmarked(), holder);
            }
        }
    }
}
