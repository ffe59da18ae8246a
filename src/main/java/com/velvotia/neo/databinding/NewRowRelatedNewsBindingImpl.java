/*
 * Concrete binding for the related-news row. One pass over the inflated hierarchy fills a 13-slot
 * array with the ShimmerFrameLayout root and twelve id-tagged descendants. The constructor then
 * passes these to NewRowRelatedNewsBinding in that class's parameter order. No fields are observed
 * and no values are bound, so executeBindings only clears the dirty flag that invalidateAll sets
 * when the binding is constructed. hasPendingBindings reads that same flag under the object lock.
 */
package com.velvotia.neo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

public class NewRowRelatedNewsBindingImpl extends NewRowRelatedNewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot. For example, tvCategory maps to 10, so bindings[10] becomes
        // the tvCategory field. Slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.rlRowContainer, 1);
        sViewsWithIds.put(R.id.imgNewsThumb, 2);
        sViewsWithIds.put(R.id.lock_frame, 3);
        sViewsWithIds.put(R.id.imgStar, 4);
        sViewsWithIds.put(R.id.tvCollections, 5);
        sViewsWithIds.put(R.id.tvNewsTitle, 6);
        sViewsWithIds.put(R.id.rlTools, 7);
        sViewsWithIds.put(R.id.vl, 8);
        sViewsWithIds.put(R.id.tvNewsTimeAgo, 9);
        sViewsWithIds.put(R.id.tvCategory, 10);
        sViewsWithIds.put(R.id.tvBookmark, 11);
        sViewsWithIds.put(R.id.hl, 12);
    }

    public NewRowRelatedNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NewRowRelatedNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ordered by the parent's parameters, not by slot. hl comes first from slot 12, vl comes
        // last from slot 8, and shimmer receives slot 0, the root.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (ir.valnetix.monowidgets.widget.MonoNetworkImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[0]
            , (ir.valnetix.monowidgets.widget.MaterialIconTextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (ir.valnetix.monowidgets.widget.MaterialIconTextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            );
        // shimmer is the root, so clearing its tag and then calling setRootTag leaves this binding
        // stored on the root view.
        this.shimmer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets this binding's only bit so the next pass is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding pass and ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
