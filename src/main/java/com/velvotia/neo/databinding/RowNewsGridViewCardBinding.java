/*
 * Declares the typed binding for the row_news_grid_view_card layout. It exposes three views as
 * final fields: the thumbnail image, its container and the title. It also holds two bindable
 * inputs, a News item and a night-mode flag. A subclass implements the setters and stores values
 * in the protected fields that the getters here return. The static inflate overloads create a new
 * card from the layout, and bind wraps a view already inflated from it. The overloads without a
 * component use DataBindingUtil's default.
 */
package com.velvotia.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

import com.velvotia.neo.general.model.newsModel.News;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public abstract class RowNewsGridViewCardBinding extends ViewDataBinding {
  @NonNull
  public final MonoNetworkImageView imgNewsThumb;

  /**
   * Container around the thumbnail; it gets a typed reference only and no bound values.
   */
  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvNewsTitle;

  /**
   * Written by the subclass setter before a rebind is requested, and read back by getNewsItem.
   */
  @Bindable
  protected News mNewsItem;

  /**
   * Boxed so it can be null; a null flag is treated as day mode when the bindings run.
   */
  @Bindable
  protected Boolean mIsNightMode;

  protected RowNewsGridViewCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MonoNetworkImageView imgNewsThumb, RelativeLayout rlImage,
      TextView tvNewsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNewsThumb = imgNewsThumb;
    this.rlImage = rlImage;
    this.tvNewsTitle = tvNewsTitle;
  }

  /**
   * Setting the item refreshes the thumbnail and title but not the card colours.
   */
  public abstract void setNewsItem(@Nullable News newsItem);

  @Nullable
  public News getNewsItem() {
    return mNewsItem;
  }

  /**
   * Affects only the card background and the title text colour.
   */
  public abstract void setIsNightMode(@Nullable Boolean isNightMode);

  @Nullable
  public Boolean getIsNightMode() {
    return mIsNightMode;
  }

  /**
   * With attachToRoot false, root only shapes the new card's layout parameters and does not
   * receive the view.
   */
  @NonNull
  public static RowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static RowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowNewsGridViewCardBinding>inflateInternal(inflater, R.layout.row_news_grid_view_card, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller attaches the returned root itself.
   */
  @NonNull
  public static RowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static RowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null, the root element's layout attributes are not resolved against a
    // container.
    return ViewDataBinding.<RowNewsGridViewCardBinding>inflateInternal(inflater, R.layout.row_news_grid_view_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from row_news_grid_view_card instead of inflating again.
   */
  public static RowNewsGridViewCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  public static RowNewsGridViewCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id deciding which binding class is created.
    return (RowNewsGridViewCardBinding)bind(component, view, R.layout.row_news_grid_view_card);
  }
}
