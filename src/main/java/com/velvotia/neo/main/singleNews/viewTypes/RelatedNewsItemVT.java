/*
 * Renders one related-news row for the ghostadapter library: the annotation ties this item to
 * RelatedNewsHolder and its row layout, and the @Binder method fills the holder from the wrapped
 * News each time the row is bound. Binding first applies fonts and click handlers, then a day or
 * night palette chosen from the "nightMode" preference. It then fills the title, relative time and
 * bookmark glyph, and after that the thumbnail, lock, star, video badge and category line. The two
 * Action1 callbacks receive this item itself, so the screen can read the News through getNewsItem
 * and swap it with setNews before the next bind.
 */
package com.velvotia.neo.main.singleNews.viewTypes;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.velvotia.neo.R;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;

@BindItem(holder = RelatedNewsHolder.class, layout = R.layout.new_row_related_news)
public class RelatedNewsItemVT {
    private Action1<RelatedNewsItemVT> click;
    private Action1<RelatedNewsItemVT> bookmarkClick;
    /**
     * Copied from News on every bind when news is set; it only picks which bookmark glyph string
     * is shown.
     */
    private Boolean bookmarked = false;
    private News   news;
    /**
     * The last holder this item was bound to; setupStar writes into this field rather than taking
     * a parameter.
     */
    private RelatedNewsHolder holder;
    /**
     * Built on the first bind of this item instance and reused on later binds of the same item.
     */
    private VectorDrawableCompat errorDrw;

    public RelatedNewsItemVT(News news, Action1<RelatedNewsItemVT> click, Action1<RelatedNewsItemVT> bookmarkClick) {
        this.news = news;
        this.click = click;
        this.bookmarkClick = bookmarkClick;
    }

    @Binder
    public void bind(RelatedNewsHolder holder) {
        // Stored before anything else because setupStar, called near the end of bind, reads the
        // field.
        this.holder = holder;

        if (news != null) {
            bookmarked = news.isBookmarked();
        }
        TextUtil.setFonts(this.holder.getContainer());

        boolean isNightMode = GeneralConstants.getBooleanPreference(this.holder.getContext(), "nightMode");

        this.holder.getContainer().setClickable(true);
        // Listeners are reset on every bind, so a recycled holder always reports the item bound to
        // it most recently.
        this.holder.getContainer().setOnClickListener((v) -> click.call(this));

        this.holder.getTvBookmark().setClickable(true);
        this.holder.getTvBookmark().setOnClickListener((v) -> bookmarkClick.call(this));

        if (errorDrw == null) {
            errorDrw = VectorDrawableCompat.create(this.holder.getContext().getResources(), R.drawable.ic_error_placeholder, this.holder.getContext().getTheme());
            if (errorDrw != null) {
                errorDrw.setTint(Color.LTGRAY);
                errorDrw.setTintMode(PorterDuff.Mode.OVERLAY);
            }
        }
        // mutate detaches the drawable's constant state, so its tint does not spread to other
        // drawables loaded from the same resource.
        this.holder.getImgNewsThumb().setErrorDrawable(errorDrw.mutate());

        int transparent = ResourcesCompat.getColor(this.holder.getContext().getResources(), android.R.color.transparent, null);


        // day mode or night mode
        if (isNightMode) {

            // Sets the container and text colors first; later steps in bind override the bookmark
            // color and the title and time backgrounds.
            nightModeViewInit(this.holder, transparent);

        } else {
            dayModeViewInit(this.holder);

        }


        // A missing or empty title takes the else branch, which blanks both text fields and paints
        // the title with the bright color.
        if (this.news.getTitle() != null && !this.news.getTitle().isEmpty()) {
            this.holder.getTvNewsTitle().setBackgroundColor(this.holder.getContext().getResources().getColor(android.R.color.transparent));
            this.holder.getTvNewsTitle().setText(this.news.getTitle());

            if (this.news.getPostDate() != null) {
                // The relative time is built from the post date and the string stored under the
                // "timeType" preference.
                this.holder.getTvNewsTimeAgo().setText(AppUtils.getRelativeTime(this.news.getPostDate(), true, GeneralConstants.getStringPreference(this.holder.getContext(), "timeType")));
                this.holder.getTvNewsTimeAgo().setBackgroundColor(this.holder.getContext().getResources().getColor(android.R.color.transparent));
            } else {
                this.holder.getTvNewsTimeAgo().setText("");
                this.holder.getTvNewsTimeAgo().setBackgroundColor(this.holder.getContext().getResources().getColor(R.color.bright));
            }

            //bookmark view setup
            if (bookmarked) {
                this.holder.getTvBookmark().setText(this.holder.getContext().getString(R.string.c_bookmark));
            } else {
                this.holder.getTvBookmark().setText(this.holder.getContext().getString(R.string.c_bookmark_border));
            }
            // Replaces the bookmark color chosen by the palette step with plain white or black,
            // and only when a title exists.
            if (isNightMode) {
                this.holder.getTvBookmark().setTextColor(this.holder.getContext().getResources().getColor(R.color.white));
            } else {
                this.holder.getTvBookmark().setTextColor(this.holder.getContext().getResources().getColor(R.color.black));

            }

        } else {
            this.holder.getTvNewsTitle().setText("");
            this.holder.getTvNewsTimeAgo().setText("");
            this.holder.getTvNewsTitle().setBackgroundColor(this.holder.getContext().getResources().getColor(R.color.bright));
        }

        // Without a thumb URL the hl line and bookmark are hidden with INVISIBLE, so they keep
        // their layout space, and the image is filled with the bright color.
        if (this.news.getThumb() == null) {
            this.holder.getHl().setVisibility(View.INVISIBLE);
            this.holder.getTvBookmark().setVisibility(View.INVISIBLE);
            this.holder.getImgNewsThumb().setBackgroundColor(ResourcesCompat.getColor(this.holder.getContext().getResources(), R.color.bright, null));

            this.holder.getImgNewsThumb().setImageResource(R.color.bright);
            this.holder.getImgNewsThumb().setImageUrl("http://placeholder.example");
        } else {
            this.holder.getHl().setVisibility(View.VISIBLE);
            this.holder.getTvBookmark().setVisibility(View.VISIBLE);

            // Clears the bright fill an earlier bind may have left on this recycled view before
            // the URL is loaded.
            this.holder.getImgNewsThumb().setBackgroundColor(transparent);
            this.holder.getImgNewsThumb().setImageResource(android.R.color.transparent);
            this.holder.getImgNewsThumb().setImageUrl(this.news.getThumb());
        }

        // setupLock runs before setupStar, so for an inaccessible item the star is already hidden
        // by the lock step.
        setupLock(this.news, this.holder);
        setupStar(this.news);
        // Runs after the title branch, so the time label ends transparent in every case, including
        // when the post date is missing and the branch set the bright color.
        this.holder.getTvNewsTimeAgo().setBackgroundColor(transparent);

        // Only the "video" format shows the badge; every other format still sets the collections
        // text but hides it with GONE.
        if (this.news.getFormat().equals("video")) {
            this.holder.getTvCollections().setText(this.holder.getContext().getString(R.string.c_ondemand_video));
            this.holder.getTvCollections().setVisibility(View.VISIBLE);
        } else {
            this.holder.getTvCollections().setText(this.holder.getContext().getString(R.string.c_collections));
            this.holder.getTvCollections().setVisibility(View.GONE);
        }

        // Any non-null category names value shows vl, and only null hides it.
        if (this.news.getCategoriesNames() != null) {
            this.holder.getVl().setVisibility(View.VISIBLE);
        } else {
            this.holder.getVl().setVisibility(View.GONE);
        }

    }

    /**
     * Only hides the star, and only when the item carries a permission; nothing in this class sets
     * the star visible.
     */
    private void setupStar(News news) {
        if (news.getPermission() != null) {
            news.isAccessible();
            this.holder.getImgStar().setVisibility(View.GONE);

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the lock frame's layout space when the item is accessible.
     */
    private void setupLock(News news, RelatedNewsHolder holder) {
        if (news.isAccessible()) {
            holder.getLockFrame().setVisibility(View.INVISIBLE);
        } else {
            holder.getLockFrame().setVisibility(View.VISIBLE);
            holder.getImgStar().setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Takes the transparent color already resolved in bind, so the title background matches the
     * other transparent views.
     */
    private void nightModeViewInit(RelatedNewsHolder holder, int transparent) {
        holder.getContainer().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeBg, null));

        holder.getTvNewsTitle().setBackgroundColor(transparent);
        holder.getTvNewsTitle().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
        holder.getTvNewsTimeAgo().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
        holder.getTvCategory().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));
        holder.getTvBookmark().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.nightModeTxt, null));

    }

    /**
     * Unlike night mode, the title gets the same white background as the container instead of a
     * transparent one.
     */
    private void dayModeViewInit(RelatedNewsHolder holder) {


        int white = (ResourcesCompat.getColor(holder.getContext().getResources(), R.color.white, null));
        holder.getContainer().setBackgroundColor(white);

        holder.getTvNewsTitle().setBackgroundColor(white);

        int grayDark = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.grayDark, null);
        holder.getTvNewsTitle().setTextColor(grayDark);

        int dayModeTxt = ResourcesCompat.getColor(holder.getContext().getResources(), R.color.dayModeTxt, null);
        holder.getTvNewsTimeAgo().setTextColor(dayModeTxt);

        holder.getTvCategory().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.dayModeTxt, null));
        holder.getTvBookmark().setTextColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.dayModeTxt, null));

    }

    public News getNewsItem() {
        return news;
    }

    /**
     * Takes effect on the next bind; the views already bound keep showing the old news until then.
     */
    public void setNews(News news) {
        this.news = news;
    }
}
