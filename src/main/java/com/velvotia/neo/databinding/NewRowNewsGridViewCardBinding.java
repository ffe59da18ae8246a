/*
 * Gives typed access to the three views of the new_row_news_grid_view_card layout: the thumbnail
 * image, its RelativeLayout container and the title text. The class also supplies inflate and bind
 * factories. Factories without a component pass DataBindingUtil's default component to their
 * component-taking twins. Those twins hand R.layout.new_row_news_grid_view_card to
 * ViewDataBinding, which builds NewRowNewsGridViewCardBindingImpl. That subclass finds the views
 * and passes them up to be stored.
 */
package com.velvotia.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public abstract class NewRowNewsGridViewCardBinding extends ViewDataBinding {
  @NonNull
  public final MonoNetworkImageView imgNewsThumb;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvNewsTitle;

  /**
   * Stores the views in parameter order. The root CardView is not among them, so the subclass has
   * to keep it itself.
   */
  protected NewRowNewsGridViewCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MonoNetworkImageView imgNewsThumb, RelativeLayout rlImage,
      TextView tvNewsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNewsThumb = imgNewsThumb;
    this.rlImage = rlImage;
    this.tvNewsTitle = tvNewsTitle;
  }

  @NonNull
  public static NewRowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, LayoutInflater uses the parent only to build layout params for the
    // card.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload and the other component-taking inflate differ only in the parent and attach
    // arguments they pass to inflateInternal.
    return ViewDataBinding.<NewRowNewsGridViewCardBinding>inflateInternal(inflater, R.layout.new_row_news_grid_view_card, root, attachToRoot, component);
  }

  @NonNull
  public static NewRowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowNewsGridViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the card gets no layout params until a caller adds it to a
    // container.
    return ViewDataBinding.<NewRowNewsGridViewCardBinding>inflateInternal(inflater, R.layout.new_row_news_grid_view_card, null, false, component);
  }

  @NonNull
  public static NewRowNewsGridViewCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRowNewsGridViewCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view being the root of new_row_news_grid_view_card, because the
    // layout id decides which binding class comes back.
    return (NewRowNewsGridViewCardBinding)bind(component, view, R.layout.new_row_news_grid_view_card);
  }
}
