/*
 * Gives typed access to the eight views of the row_news_grid_viewcard_2 layout, each kept in a
 * final field that the constructor sets once. It declares no bindable variables, so it has no data
 * setters or getters, and content is set directly on the exposed views. The static inflate
 * overloads build a new view hierarchy from the layout, with or without a parent, and bind wraps a
 * view already inflated from it. The variants without a component argument use DataBindingUtil's
 * default component.
 */
package com.velvotia.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

/**
 * Abstract, so instances come from the static inflate and bind methods below rather than from a
 * constructor call here.
 */
public abstract class RowNewsGridViewcard2Binding extends ViewDataBinding {
  /**
   * Marked non-null like every field here, so the layout has to provide each of these views.
   */
  @NonNull
  public final MonoNetworkImageView imgNewsThumb;

  @NonNull
  public final FrameLayout imgNewsThumbf;

  /**
   * A plain FrameLayout reference; this binding writes no values to it.
   */
  @NonNull
  public final FrameLayout lockFrame;

  @NonNull
  public final CardView rlRowContainer;

  @NonNull
  public final ConstraintLayout rowCardViewChildrenContainerNews;

  @NonNull
  public final TextView tvNewsTimeAgo;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvNewsView;

  /**
   * Views arrive in alphabetical order of their field names. Three TextViews and two FrameLayouts
   * share a type, so swapping them would compile but wire the wrong view.
   */
  protected RowNewsGridViewcard2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MonoNetworkImageView imgNewsThumb, FrameLayout imgNewsThumbf, FrameLayout lockFrame,
      CardView rlRowContainer, ConstraintLayout rowCardViewChildrenContainerNews,
      TextView tvNewsTimeAgo, TextView tvNewsTitle, TextView tvNewsView) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNewsThumb = imgNewsThumb;
    this.imgNewsThumbf = imgNewsThumbf;
    this.lockFrame = lockFrame;
    this.rlRowContainer = rlRowContainer;
    this.rowCardViewChildrenContainerNews = rowCardViewChildrenContainerNews;
    this.tvNewsTimeAgo = tvNewsTimeAgo;
    this.tvNewsTitle = tvNewsTitle;
    this.tvNewsView = tvNewsView;
  }

  /**
   * attachToRoot true adds the new root to root; false only uses root for the layout parameters.
   */
  @NonNull
  public static RowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static RowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with this layout's id.
    return ViewDataBinding.<RowNewsGridViewcard2Binding>inflateInternal(inflater, R.layout.row_news_grid_viewcard_2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root itself.
   */
  @NonNull
  public static RowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static RowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowNewsGridViewcard2Binding>inflateInternal(inflater, R.layout.row_news_grid_viewcard_2, null, false, component);
  }

  /**
   * Reuses an existing view instead of inflating a new one.
   */
  public static RowNewsGridViewcard2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  public static RowNewsGridViewcard2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_news_grid_viewcard_2.
    return (RowNewsGridViewcard2Binding)bind(component, view, R.layout.row_news_grid_viewcard_2);
  }
}
