/*
 * Fills one news grid card from a News item and a night-mode flag. setNewsItem sets bit 0x1 and
 * setIsNightMode sets bit 0x2 in mDirtyFlags, where 0x4 means a full refresh, and each then asks
 * for a rebind. executeBindings takes and clears the bits under the lock and touches only the
 * views that depend on them. The item drives the thumbnail's address and placeholder colours and
 * the bold title text. The flag drives the card background and title colour, so switching night
 * mode never passes a new image address.
 */
package com.velvotia.neo.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velvotia.neo.BR;
import com.velvotia.neo.R;

import com.velvotia.neo.general.model.newsModel.News;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public class RowNewsGridViewCardBindingImpl extends RowNewsGridViewCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // rlImage has an id but no bound expression, so it is found by id and placed in slot 3 of the
    // bindings array rather than by tag.
    sViewsWithIds.put(R.id.rlImage, 3);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  private long mDirtyFlags = -1L;

  public RowNewsGridViewCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: 0 is the CardView root, 1 the thumbnail, 2 the title and 3 the image container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RowNewsGridViewCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (MonoNetworkImageView) bindings[1]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[2]
        );
    // Only the views found through binding tags have their tags cleared; rlImage, found by id, is
    // left as it is.
    this.imgNewsThumb.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvNewsTitle.setTag(null);
    setRootTag(root);
    // Queues the first full bind, so before any item is set the card already shows the bright
    // placeholders and the fallback image address.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone satisfies both the 0x5 and 0x6 masks, so every property is recomputed.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * An id other than newsItem or isNightMode returns false and changes nothing; a value of the
   * wrong type throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.newsItem == variableId) {
      setNewsItem((News) variable);
    }
    else if (BR.isNightMode == variableId) {
      setIsNightMode((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x1 falls only under mask 0x5, so a new item recomputes the image and title but leaves the
   * card colours alone.
   */
  public void setNewsItem(@Nullable News NewsItem) {
    this.mNewsItem = NewsItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.newsItem);
    super.requestRebind();
  }
  /**
   * Bit 0x2 falls only under mask 0x6, so only the card background and title colour are
   * recomputed.
   */
  public void setIsNightMode(@Nullable Boolean IsNightMode) {
    this.mIsNightMode = IsNightMode;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isNightMode);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags together keeps a change made during this pass for the next
    // pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    News newsItem = mNewsItem;
    java.lang.Boolean isNightMode = mIsNightMode;
    java.lang.String newsItemThumb = null;
    java.lang.String newsItemPostTitle = null;
    boolean newsItemThumbNotNull = false;
    boolean newsItemThumbNull = false;
    boolean newsItemPostTitleNotNull = false;
    int imgNewsThumbBackgroundColor = 0;
    int imgNewsThumbImageColor = 0;
    int tvNewsTitleBackgroundColor = 0;
    boolean isNightModeUnbox = false;
    int mboundView0CardBackgroundColor = 0;
    int tvNewsTitleTextColor = 0;
    Spanned newsItemPostTitleBold = null;
    Spanned tvNewsTitleText = null;
    java.lang.String imgNewsThumbImageUrl = null;

    if ((dirtyFlags & 0x5L) != 0) {

        // A null item leaves both thumb and title null, which selects every placeholder branch
        // below.
        if (newsItem != null) {
            // read newsItem.getThumb()
            newsItemThumb = newsItem.getThumb();
            // read newsItem.getPostTitle()
            newsItemPostTitle = newsItem.getPostTitle();
        }

        // Computed once and reused for the colours, the image address and the title text.
        newsItemThumbNotNull = newsItemThumb != null;
        newsItemThumbNull = newsItemThumb == null;
        newsItemPostTitleNotNull = newsItemPostTitle != null;

        if ((dirtyFlags & 0x5L) != 0) {
          if(newsItemThumbNotNull) {
              dirtyFlags |= 0x100L;
          }
          else {
              dirtyFlags |= 0x80L;
          }
        }
        if ((dirtyFlags & 0x5L) != 0) {
          if(newsItemThumbNull) {
              dirtyFlags |= 0x400L;
              dirtyFlags |= 0x4000L;
          }
          else {
              dirtyFlags |= 0x200L;
              dirtyFlags |= 0x2000L;
          }
        }
        // Bit 0x40 is set only when a title exists, and it decides below whether the bold form is
        // built at all.
        if ((dirtyFlags & 0x5L) != 0) {
          if(newsItemPostTitleNotNull) {
              dirtyFlags |= 0x10L;
              dirtyFlags |= 0x40L;
          }
          else {
              dirtyFlags |= 0x8L;
              dirtyFlags |= 0x20L;
          }
        }

        // read newsItem.getThumb() != null ? @android:color/transparent : @color/bright
        imgNewsThumbBackgroundColor = ((newsItemThumbNotNull) ? (getColorFromResource(imgNewsThumb, android.R.color.transparent)) : (getColorFromResource(imgNewsThumb, R.color.bright)));
        // read newsItem.getThumb() == null ? @color/bright : @android:color/transparent
        imgNewsThumbImageColor = ((newsItemThumbNull) ? (getColorFromResource(imgNewsThumb, R.color.bright)) : (getColorFromResource(imgNewsThumb, android.R.color.transparent)));
        // read newsItem.getPostTitle() != null ? @android:color/transparent : @color/bright
        tvNewsTitleBackgroundColor = ((newsItemPostTitleNotNull) ? (getColorFromResource(tvNewsTitle, android.R.color.transparent)) : (getColorFromResource(tvNewsTitle, R.color.bright)));
    }

    // Computed only when the flag or a full refresh is dirty; safeUnbox reads a null flag as
    // false.
    if ((dirtyFlags & 0x6L) != 0) {

        isNightModeUnbox = ViewDataBinding.safeUnbox(isNightMode);

        if ((dirtyFlags & 0x6L) != 0) {
          if(isNightModeUnbox) {
              dirtyFlags |= 0x1000L;
              dirtyFlags |= 0x10000L;
          }
          else {
              dirtyFlags |= 0x800L;
              dirtyFlags |= 0x8000L;
          }
        }

        // read isNightMode ? @color/newsCardNightModeBg : @android:color/white
        mboundView0CardBackgroundColor = getColorFromResource(mboundView0, (isNightModeUnbox) ? R.color.newsCardNightModeBg : android.R.color.white);
        // read isNightMode ? @color/nightModeTxt : @color/grayDark
        tvNewsTitleTextColor = getColorFromResource(tvNewsTitle, (isNightModeUnbox) ? R.color.nightModeTxt : R.color.grayDark);
    }

    // Example: a title of Weekly Report becomes Html.fromHtml("<b>Weekly Report</b>"), a bold
    // Spanned. Markup already inside the title is parsed as well, because String.format inserts it
    // unchanged.
    if ((dirtyFlags & 0x40L) != 0) {
        // read Html.fromHtml(String.format("<b>%s</b>", newsItem.getPostTitle()))
        newsItemPostTitleBold = Html.fromHtml(String.format("<b>%s</b>", newsItemPostTitle));
    }

    if ((dirtyFlags & 0x5L) != 0) {
        // fallback image address when the item has no thumbnail
        imgNewsThumbImageUrl = (newsItemThumbNull) ? "http://news.example" : newsItemThumb;
        // A null title still writes new text, so a reused card does not keep the previous item's
        // title.
        tvNewsTitleText = (newsItemPostTitleNotNull) ? newsItemPostTitleBold : Html.fromHtml("");
    }

    if ((dirtyFlags & 0x5L) != 0) {
        // With a thumbnail, the background and image drawable are both transparent; without one,
        // both are bright, giving a solid placeholder block.
        ViewBindingAdapter.setBackground(this.imgNewsThumb, Converters.convertColorToDrawable(imgNewsThumbBackgroundColor));
        ImageViewBindingAdapter.setImageDrawable(this.imgNewsThumb, Converters.convertColorToDrawable(imgNewsThumbImageColor));
        // The URL is passed only after the colour drawable has been set on the view.
        this.imgNewsThumb.setImageUrl(imgNewsThumbImageUrl);
        // A missing title gets a bright background; a present one gets a transparent background.
        ViewBindingAdapter.setBackground(this.tvNewsTitle, Converters.convertColorToDrawable(tvNewsTitleBackgroundColor));
        TextViewBindingAdapter.setText(this.tvNewsTitle, tvNewsTitleText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // Example: night mode true gives newsCardNightModeBg with nightModeTxt text; false or null
        // gives white with grayDark.
        this.mboundView0.setCardBackgroundColor(mboundView0CardBackgroundColor);
        this.tvNewsTitle.setTextColor(tvNewsTitleTextColor);
    }
  }
}
