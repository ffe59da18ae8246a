/*
 * Concrete binding for the second grid news card. It walks the inflated hierarchy once to collect
 * the CardView root and twelve id-tagged descendants into a 13-slot array. It then passes them,
 * reordered, to NewRowNewsGridViewcard2Binding. No fields are observed and no values are bound, so
 * a binding pass only resets the dirty flag. The constructor calls invalidateAll so that a first
 * pass is scheduled.
 */
package com.velvotia.neo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

public class NewRowNewsGridViewcard2BindingImpl extends NewRowNewsGridViewcard2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers set where each view lands in the bindings array. For example, tvNewsTitle
        // maps to 8, so bindings[8] becomes the tvNewsTitle field. Slot 0 is reserved for the
        // root.
        sViewsWithIds.put(R.id.rowCardViewChildrenContainer_News, 1);
        sViewsWithIds.put(R.id.imgNewsThumbf, 2);
        sViewsWithIds.put(R.id.imgNewsThumb, 3);
        sViewsWithIds.put(R.id.imgPlay, 4);
        sViewsWithIds.put(R.id.lock_frame, 5);
        sViewsWithIds.put(R.id.premium_star_left, 6);
        sViewsWithIds.put(R.id.tvCollections, 7);
        sViewsWithIds.put(R.id.tvNewsTitle, 8);
        sViewsWithIds.put(R.id.permission_icon, 9);
        sViewsWithIds.put(R.id.time_container, 10);
        sViewsWithIds.put(R.id.tvNewsView, 11);
        sViewsWithIds.put(R.id.tvNewsTimeAgo, 12);
    }

    public NewRowNewsGridViewcard2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NewRowNewsGridViewcard2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter list. For example, imgNewsThumb
        // from slot 3 comes first, and rowCardViewNews takes slot 0, the root CardView.
        super(bindingComponent, root, 0
            , (ir.valnetix.monowidgets.widget.MonoNetworkImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (ir.valnetix.monowidgets.widget.MaterialIconTextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // rowCardViewNews is the root, so clearing its tag here and then calling setRootTag leaves
        // this binding attached to the root view.
        this.rowCardViewNews.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit, so hasPendingBindings reports true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means invalidateAll has been called since the last binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag to 0 is the entire binding pass for this layout.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
