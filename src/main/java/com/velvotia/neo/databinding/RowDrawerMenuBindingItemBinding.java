/*
 * Declares the typed binding for the row_drawer_menu_binding_item layout. It exposes the layout's
 * separator line and title text view as final fields, and holds two bindable inputs: a Menu item
 * and a selected flag. A subclass implements the setters; this type only keeps the values they
 * write and returns them through its getters. The static inflate overloads build a new row from
 * the layout, and bind wraps a view already inflated from it. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.velvotia.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

import com.velvotia.neo.main.menu.repo.model.Menu;

public abstract class RowDrawerMenuBindingItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the mapped view array and marked non-null, so the layout has
   * to contain this view.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvMenuTitle;

  /**
   * Written by the subclass setter before it asks for a rebind, and read back by getMenuItem.
   */
  @Bindable
  protected Menu mMenuItem;

  /**
   * Boxed so it can hold null, which counts as false when the bindings run.
   */
  @Bindable
  protected Boolean mSelected;

  protected RowDrawerMenuBindingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View separator, TextView tvMenuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
    this.tvMenuTitle = tvMenuTitle;
  }

  /**
   * Implementations store the value and schedule a rebind instead of updating the views straight
   * away.
   */
  public abstract void setMenuItem(@Nullable Menu menuItem);

  @Nullable
  public Menu getMenuItem() {
    return mMenuItem;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  /**
   * attachToRoot true adds the new row to root; false only uses root to build the row's layout
   * parameters.
   */
  @NonNull
  public static RowDrawerMenuBindingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static RowDrawerMenuBindingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDrawerMenuBindingItemBinding>inflateInternal(inflater, R.layout.row_drawer_menu_binding_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller has to attach the returned root view.
   */
  @NonNull
  public static RowDrawerMenuBindingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static RowDrawerMenuBindingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDrawerMenuBindingItemBinding>inflateInternal(inflater, R.layout.row_drawer_menu_binding_item, null, false, component);
  }

  /**
   * Reuses a view already inflated from row_drawer_menu_binding_item instead of inflating a new
   * one.
   */
  public static RowDrawerMenuBindingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  public static RowDrawerMenuBindingItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id deciding which binding class is created for the view.
    return (RowDrawerMenuBindingItemBinding)bind(component, view, R.layout.row_drawer_menu_binding_item);
  }
}
