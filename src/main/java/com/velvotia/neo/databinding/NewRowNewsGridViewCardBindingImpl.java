/*
 * Concrete binding for the grid news card. It finds three child views by id and the root CardView
 * in one pass over the hierarchy. It observes no fields and binds no values, so a binding pass
 * only clears the dirty flag. The constructor tags the root and then calls invalidateAll to
 * schedule the first pass, which hasPendingBindings reports until that pass has run.
 */
package com.velvotia.neo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.R;

public class NewRowNewsGridViewCardBindingImpl extends NewRowNewsGridViewCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold rlImage, imgNewsThumb and tvNewsTitle. Slot 0 is the root CardView,
        // which has no id entry here.
        sViewsWithIds.put(R.id.rlImage, 1);
        sViewsWithIds.put(R.id.imgNewsThumb, 2);
        sViewsWithIds.put(R.id.tvNewsTitle, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public NewRowNewsGridViewCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 4 slots: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewRowNewsGridViewCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the parent constructor's order, so imgNewsThumb from slot 2 is passed before
        // rlImage from slot 1.
        super(bindingComponent, root, 0
            , (ir.valnetix.monowidgets.widget.MonoNetworkImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The parent class has no field for the root CardView, so this class keeps it in
        // mboundView0.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so that bind() on
        // the same view can reuse it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets this binding's one bit so the next pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        synchronized(this) {
            // Clearing the flag is all a binding pass does, and it ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
