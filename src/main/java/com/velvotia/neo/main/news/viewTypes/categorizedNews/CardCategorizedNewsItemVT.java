/*
 * Binds one News item to a CardCategorizedNewsHolder row through the ghostadapter annotations.
 * bind stores the holder and wires the card click to the supplied callback. It then fills the
 * error drawable, thumbnail, texts, lock frame, permission icon, video marker and entry animation,
 * in that order. Holders are recycled, so each helper resets the visibility it controls before it
 * decides. Otherwise a row could keep a badge from the item it showed before.
 */
package com.velvotia.neo.main.news.viewTypes.categorizedNews;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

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
    private News mNewsItem;
    /**
     * Created lazily on the first bind and reused by later binds of this same item instance. Each
     * use hands the view a mutate() copy, so tinting one view does not affect the shared drawable
     * state.
     */
    private VectorDrawableCompat errorDrw;
    private Action1<News> click;
    /**
     * Saved by bind so that setupStar, which takes no holder parameter, can reach the current row.
     * It always points to the last holder this item was bound to.
     */
    private CardCategorizedNewsHolder holder;

    public CardCategorizedNewsItemVT(News mNewsItem, Action1<News> click) {
        this.mNewsItem = mNewsItem;
        this.click = click;
    }

    /**
     * The order matters: holder is assigned first because setupStar reads the field rather than a
     * parameter.
     */
    @Binder
    public void bind(CardCategorizedNewsHolder holder) {
        this.holder = holder;
        holder.getShimmerFrameLayout().setClickable(true);
        // getNewsItem() is read when the click happens, not when the listener is created. If
        // setNews replaces the item after binding, the callback receives the new item.
        holder.getShimmerFrameLayout().setOnClickListener(v -> click.call(getNewsItem()));
        setItemError(holder);
        // A transparent color is passed as the background to use when a thumbnail URL exists.
        setItemThumbs(holder, ResourcesCompat.getColor(holder.getContext().getResources(), android.R.color.transparent, null));
        setItemTexts(holder);
        setupLock(mNewsItem, holder);
        setupStar(mNewsItem);
        setItemKindCollection(holder);
        setAnimation(holder.itemView);
    }

    private void setItemError(CardCategorizedNewsHolder holder) {
        if (errorDrw == null) {
            errorDrw = VectorDrawableCompat.create(holder.getContext().getResources(), R.drawable.ic_error_placeholder, holder.getContext().getTheme());
            if (errorDrw != null) {
                errorDrw.setTint(Color.LTGRAY);
                errorDrw.setTintMode(PorterDuff.Mode.OVERLAY);
            }
        }

        // The error drawable is shown if the network image fails to load.
        holder.getImgNewsThumb().setErrorDrawable(errorDrw.mutate());
    }

    /**
     * With no thumb URL, the image gets a solid bright background and image resource, plus a fixed
     * placeholder URL so no earlier item's image remains. With a URL, the background becomes the
     * placeholder color and the image is cleared to transparent before the new URL loads.
     */
    private void setItemThumbs(CardCategorizedNewsHolder holder, int placeholder) {
        if (mNewsItem.getThumb() == null) {
            holder.getImgNewsThumb().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.bright, null));
            holder.getImgNewsThumb().setImageResource(R.color.bright);
            holder.getImgNewsThumb().setImageUrl("http://placeholder.example");
        } else {
            holder.getImgNewsThumb().setBackgroundColor(placeholder);
            holder.getImgNewsThumb().setImageResource(android.R.color.transparent);
            holder.getImgNewsThumb().setImageUrl(mNewsItem.getThumb());
        }
    }

    /**
     * Both badges are hidden first and shown again only when the item has that media. Example: a
     * gallery of 4 images fills the library string with 4, formatted in the fa locale so the digit
     * follows that locale.
     */
    private void setItemTexts(CardCategorizedNewsHolder holder) {
        holder.getTvNewsHasLibrary().setVisibility(View.GONE);
        if (mNewsItem.hasMediaGallery()) {
            holder.getTvNewsHasLibrary().setText(String.format(new Locale("fa"), holder.getContext().getString(R.string.news_has_library_with_x_images), mNewsItem.getMedia().getGallery().size()));
            holder.getTvNewsHasLibrary().setVisibility(View.VISIBLE);
        }

        holder.getTvNewsHasPodCast().setVisibility(View.GONE);
        if (mNewsItem.hasAudio()) {
            holder.getTvNewsHasPodCast().setVisibility(View.VISIBLE);
            holder.getTvNewsHasPodCast().setText(R.string.news_has_podcast);
        }

        // Category and relative time are written only when there is a non-empty title. The time
        // text gets an accent border when a date exists and a transparent background when it does
        // not. The relative time uses the "timeType" preference.
        if (mNewsItem.getTitle() != null && !mNewsItem.getTitle().isEmpty()) {
            holder.getTvNewsTitle().setText(mNewsItem.getTitle());

            if (mNewsItem.getCategoriesNames() != null) {
                holder.getTvCategory().setText(mNewsItem.getCategoriesNames().getName());
                holder.getTvCategory().setBackgroundResource(R.drawable.box_gray_transparent);
            } else {
                holder.getTvCategory().setText("");
            }

            if (mNewsItem.getPostDate() != null) {
                holder.getTvNewsTimeAgo().setText(AppUtils.getRelativeTime(mNewsItem.getPostDate(), true, GeneralConstants.getStringPreference(holder.getContext(), "timeType")));
                holder.getTvNewsTimeAgo().setBackgroundResource(R.drawable.leftborder_box_accent);
            } else {
                holder.getTvNewsTimeAgo().setText("");
                holder.getTvNewsTimeAgo().setBackgroundResource(R.drawable.transparent_drw);
            }
        } else {
            holder.getTvNewsTitle().setText("");
            holder.getTvNewsTimeAgo().setText("");
        }
    }

    /**
     * In the seven-morning style, a "video" format shows the play icon and the collection label is
     * always hidden. In the other style, the collection label shows the on-demand-video text for
     * video and is hidden for any other format.
     */
    private void setItemKindCollection(CardCategorizedNewsHolder holder) {
        if (AppUtils.isSevenMorningStyle()) {
            if (mNewsItem.getFormat().equals("video")){
                holder.getPlayIcon().setVisibility(View.VISIBLE);
            }else{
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
     * The lock frame is set INVISIBLE for every item, whatever the arguments. It keeps its layout
     * space, unlike GONE.
     */
    private void setupLock(News newsItem, CardCategorizedNewsHolder holder) {
        holder.getLock_frame().setVisibility(View.INVISIBLE);
    }

    void setNews(News news) {
        this.mNewsItem = news;
    }

    public News getNewsItem() {
        return mNewsItem;
    }

    /**
     * If the permission is null, neither the star nor the permission icon is touched. In the
     * seven-morning style, special-members content gets the bookmark-with-star icon and members
     * content gets the account icon. Both are loaded with Glide. Any other value hides the icon.
     * In the other style the premium star is hidden on both branches.
     */
    private void setupStar(News newsItem) {
        String permission = newsItem.getPermission();
        if (permission != null) {
            if (AppUtils.isSevenMorningStyle()) {
                holder.getPremiumStar().setVisibility(View.GONE);
                holder.getImagePermission().setVisibility(View.VISIBLE);
                if (permission.equals(News.Permission.SPECIAL_MEMBERS.getValue())) {
                    Glide.with(holder.itemView.getContext()).load(R.drawable.bookmark_with_star).apply(new RequestOptions().fitCenter()).into(holder.getImagePermission());
                } else if (permission.equalsIgnoreCase(News.Permission.MEMBERS.getValue())) {
                    Glide.with(holder.itemView.getContext()).load(R.drawable.ic_account_purple).apply(new RequestOptions().fitCenter()).into(holder.getImagePermission());
                } else {
                    holder.getImagePermission().setVisibility(View.GONE);
                }
            } else {
                if (newsItem.isAccessible()) {
                    holder.getPremiumStar().setVisibility(View.GONE);
                } else {
                    holder.getPremiumStar().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The entry animation restarts on every bind, so recycled rows animate again when scrolled
     * back into view.
     */
    private void setAnimation(final View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.post_list_item_animation);
        viewToAnimate.startAnimation(animation);
    }
}
