/*
 * Gives typed access to the thirteen views of the new_row_related_news layout. These include the
 * thumbnail, lock frame and star, the title, time, category, bookmark and collections controls,
 * two RelativeLayout containers, and the root ShimmerFrameLayout. Factories without a component
 * pass DataBindingUtil's default component to their component-taking twins. Those twins hand
 * R.layout.new_row_related_news to ViewDataBinding, which builds NewRowRelatedNewsBindingImpl.
 * That subclass collects the views and passes them in. Each field is final and assigned once in
 * the constructor.
 */
package com.velvotia.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvotia.neo.R;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public abstract class NewRowRelatedNewsBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers get just the base View API for this element.
   */
  @NonNull
  public final View hl;

  @NonNull
  public final MonoNetworkImageView imgNewsThumb;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final FrameLayout lockFrame;

  @NonNull
  public final RelativeLayout rlRowContainer;

  @NonNull
  public final RelativeLayout rlTools;

  /**
   * NewRowRelatedNewsBindingImpl fills this field with the layout root, slot 0 of its bindings
   * array.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final MaterialIconTextView tvBookmark;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final MaterialIconTextView tvCollections;

  @NonNull
  public final TextView tvNewsTimeAgo;

  @NonNull
  public final TextView tvNewsTitle;

  /**
   * Typed only as View, like hl, and filled from the view with id vl.
   */
  @NonNull
  public final View vl;

  /**
   * Stores the views in parameter order, which is alphabetical by field name. The subclass must
   * pass its slots in this order, not in slot order.
   */
  protected NewRowRelatedNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View hl, MonoNetworkImageView imgNewsThumb, ImageView imgStar, FrameLayout lockFrame,
      RelativeLayout rlRowContainer, RelativeLayout rlTools, ShimmerFrameLayout shimmer,
      MaterialIconTextView tvBookmark, TextView tvCategory, MaterialIconTextView tvCollections,
      TextView tvNewsTimeAgo, TextView tvNewsTitle, View vl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hl = hl;
    this.imgNewsThumb = imgNewsThumb;
    this.imgStar = imgStar;
    this.lockFrame = lockFrame;
    this.rlRowContainer = rlRowContainer;
    this.rlTools = rlTools;
    this.shimmer = shimmer;
    this.tvBookmark = tvBookmark;
    this.tvCategory = tvCategory;
    this.tvCollections = tvCollections;
    this.tvNewsTimeAgo = tvNewsTimeAgo;
    this.tvNewsTitle = tvNewsTitle;
    this.vl = vl;
  }

  @NonNull
  public static NewRowRelatedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, LayoutInflater uses the parent only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowRelatedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding picks the concrete binding class from the layout id passed here.
    return ViewDataBinding.<NewRowRelatedNewsBinding>inflateInternal(inflater, R.layout.new_row_related_news, root, attachToRoot, component);
  }

  @NonNull
  public static NewRowRelatedNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowRelatedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no layout params until it is added to a container.
    return ViewDataBinding.<NewRowRelatedNewsBinding>inflateInternal(inflater, R.layout.new_row_related_news, null, false, component);
  }

  @NonNull
  public static NewRowRelatedNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowRelatedNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of new_row_related_news, since the layout id decides
    // which class is returned.
    return (NewRowRelatedNewsBinding)bind(component, view, R.layout.new_row_related_news);
  }
}
