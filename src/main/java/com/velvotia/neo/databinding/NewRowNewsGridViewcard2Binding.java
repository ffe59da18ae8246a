/*
 * Gives typed access to the thirteen views of the new_row_news_grid_viewcard_2 layout. These
 * include the thumbnail and its frame, play, lock, star and permission images, the title, view and
 * time texts, and the root CardView. Factories without a component pass DataBindingUtil's default
 * component to their component-taking twins. Those twins pass
 * R.layout.new_row_news_grid_viewcard_2 to ViewDataBinding, which builds
 * NewRowNewsGridViewcard2BindingImpl. That subclass maps the views and passes them in to be
 * stored. All the fields are final and set once in the constructor.
 */
package com.velvotia.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public abstract class NewRowNewsGridViewcard2Binding extends ViewDataBinding {
  @NonNull
  public final MonoNetworkImageView imgNewsThumb;

  @NonNull
  public final FrameLayout imgNewsThumbf;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final FrameLayout lockFrame;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final ImageView premiumStarLeft;

  /**
   * Filled from the view with id rowCardViewChildrenContainer_News, which is the first child slot
   * in NewRowNewsGridViewcard2BindingImpl.
   */
  @NonNull
  public final ConstraintLayout rowCardViewChildrenContainerNews;

  /**
   * NewRowNewsGridViewcard2BindingImpl fills this field with the layout's root view, slot 0 of its
   * mapped array.
   */
  @NonNull
  public final CardView rowCardViewNews;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final MaterialIconTextView tvCollections;

  @NonNull
  public final TextView tvNewsTimeAgo;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvNewsView;

  /**
   * Stores all thirteen views in parameter order, which is alphabetical by field name. A subclass
   * therefore has to reorder its slot array to match this list.
   */
  protected NewRowNewsGridViewcard2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, MonoNetworkImageView imgNewsThumb, FrameLayout imgNewsThumbf,
      ImageView imgPlay, FrameLayout lockFrame, ImageView permissionIcon,
      ImageView premiumStarLeft, ConstraintLayout rowCardViewChildrenContainerNews,
      CardView rowCardViewNews, LinearLayout timeContainer, MaterialIconTextView tvCollections,
      TextView tvNewsTimeAgo, TextView tvNewsTitle, TextView tvNewsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNewsThumb = imgNewsThumb;
    this.imgNewsThumbf = imgNewsThumbf;
    this.imgPlay = imgPlay;
    this.lockFrame = lockFrame;
    this.permissionIcon = permissionIcon;
    this.premiumStarLeft = premiumStarLeft;
    this.rowCardViewChildrenContainerNews = rowCardViewChildrenContainerNews;
    this.rowCardViewNews = rowCardViewNews;
    this.timeContainer = timeContainer;
    this.tvCollections = tvCollections;
    this.tvNewsTimeAgo = tvNewsTimeAgo;
    this.tvNewsTitle = tvNewsTitle;
    this.tvNewsView = tvNewsView;
  }

  @NonNull
  public static NewRowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as false lets a list adapter add the card to its parent later, while
    // the parent still supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding chooses the concrete class from the layout id passed here.
    return ViewDataBinding.<NewRowNewsGridViewcard2Binding>inflateInternal(inflater, R.layout.new_row_news_grid_viewcard_2, root, attachToRoot, component);
  }

  @NonNull
  public static NewRowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowNewsGridViewcard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the card has no parent layout params until it is attached.
    return ViewDataBinding.<NewRowNewsGridViewcard2Binding>inflateInternal(inflater, R.layout.new_row_news_grid_viewcard_2, null, false, component);
  }

  @NonNull
  public static NewRowNewsGridViewcard2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowNewsGridViewcard2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of new_row_news_grid_viewcard_2, since the layout id
    // decides the class that is returned.
    return (NewRowNewsGridViewcard2Binding)bind(component, view, R.layout.new_row_news_grid_viewcard_2);
  }
}
