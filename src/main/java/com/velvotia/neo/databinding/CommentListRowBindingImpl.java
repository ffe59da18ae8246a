/*
 * Concrete binding for the comment row. It finds its seven views in one pass over the inflated
 * hierarchy and passes them up to CommentListRowBinding. It observes no fields and binds no
 * values, so its binding pass only resets a dirty flag. The constructor maps the views, records
 * this binding on the root, and then calls invalidateAll to schedule a first pass. After that
 * pass, hasPendingBindings reports false until the binding is invalidated again.
 */
package com.velvotia.neo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

public class CommentListRowBindingImpl extends CommentListRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the array that mapBindings fills. For example, imgAvatar
        // goes to slot 1, so bindings[1] becomes the imgAvatar field. Slot 0 is the root
        // RelativeLayout, which has no entry in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgAvatar, 1);
        sViewsWithIds.put(R.id.txtCommentAuthor, 2);
        sViewsWithIds.put(R.id.mitCommentReply, 3);
        sViewsWithIds.put(R.id.txtCommentDate, 4);
        sViewsWithIds.put(R.id.txtCommentContent, 5);
        sViewsWithIds.put(R.id.txtCommentReplyNumber, 6);
    }

    public CommentListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 7 slots: the root plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommentListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // mitCommentReply comes from slot 3 and is passed before txtCommentAuthor from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (ir.valnetix.monowidgets.widget.MonoNetworkImageView) bindings[1]
            , (ir.valnetix.monowidgets.widget.MaterialIconTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root view's tag, then setRootTag stores this binding on the root so that a
        // later bind() on the same view can find it.
        this.commentRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this binding uses, marking everything as needing a binding
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a binding pass has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag to 0 is the whole binding pass, which makes hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
