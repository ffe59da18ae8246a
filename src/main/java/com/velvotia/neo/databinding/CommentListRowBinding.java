/*
 * Gives typed access to the seven views of the comment_list_row layout and creates bindings for
 * that layout, either by inflating it or by wrapping a view that is already inflated. Each factory
 * that takes no component passes DataBindingUtil's default component to its twin that takes one.
 * That twin hands R.layout.comment_list_row to ViewDataBinding, which builds the concrete binding.
 * The concrete constructor finds the views in the hierarchy and passes them to this class's
 * constructor, which stores them in the public final fields.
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

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public abstract class CommentListRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout commentRootLayout;

  @NonNull
  public final MonoNetworkImageView imgAvatar;

  @NonNull
  public final MaterialIconTextView mitCommentReply;

  @NonNull
  public final TextView txtCommentAuthor;

  @NonNull
  public final TextView txtCommentContent;

  @NonNull
  public final TextView txtCommentDate;

  @NonNull
  public final TextView txtCommentReplyNumber;

  /**
   * Stores each view exactly as it is passed in, so the subclass must supply them in this
   * parameter order. _localFieldCount goes to ViewDataBinding, and CommentListRowBindingImpl
   * passes 0 for it.
   */
  protected CommentListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout commentRootLayout, MonoNetworkImageView imgAvatar,
      MaterialIconTextView mitCommentReply, TextView txtCommentAuthor, TextView txtCommentContent,
      TextView txtCommentDate, TextView txtCommentReplyNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRootLayout = commentRootLayout;
    this.imgAvatar = imgAvatar;
    this.mitCommentReply = mitCommentReply;
    this.txtCommentAuthor = txtCommentAuthor;
    this.txtCommentContent = txtCommentContent;
    this.txtCommentDate = txtCommentDate;
    this.txtCommentReplyNumber = txtCommentReplyNumber;
  }

  @NonNull
  public static CommentListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, LayoutInflater uses root only to build layout params for the row
    // and does not add the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Choosing the binding class is left to ViewDataBinding, which works from the layout id given
    // here.
    return ViewDataBinding.<CommentListRowBinding>inflateInternal(inflater, R.layout.comment_list_row, root, attachToRoot, component);
  }

  @NonNull
  public static CommentListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the row has no layout params from a parent
    // until a caller adds it to one.
    return ViewDataBinding.<CommentListRowBinding>inflateInternal(inflater, R.layout.comment_list_row, null, false, component);
  }

  @NonNull
  public static CommentListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentListRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of a comment_list_row hierarchy, because the
    // layout id decides which binding class comes back.
    return (CommentListRowBinding)bind(component, view, R.layout.comment_list_row);
  }
}
