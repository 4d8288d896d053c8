/*
 * Binds the select-e-bike screen's views to fields and tracks whether a rebind is pending. The
 * static id table tells mapBindings which array slot each view fills, and the private constructor
 * casts or wraps those slots into the superclass fields. One dirty-flag bit records pending work.
 * There are no variables or observed fields, so a rebind only clears that flag.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

@SuppressWarnings("unchecked")
public class ActivitySelectEBikeBindingImpl extends ActivitySelectEBikeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the array mapBindings returns. Slot 0 holds the root, so the ids
        // start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.adLayout, 2);
        sViewsWithIds.put(ResourceIdsMany.selectEbikeComposeView, 3);
    }

    public ActivitySelectEBikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 4 covers slots 0 to 3: root, toolbar, ad layout and compose view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySelectEBikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, and onFieldChange returns false to match.
        // Each included layout is wrapped with its own bind only when its slot was filled;
        // otherwise the field is null.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , bindings[2] != null ? AdvertisingLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        this.activitySelectEbikeLayout.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no values to push into the views, so a rebind only marks the binding
                // clean.
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit, so hasPendingBindings
                // reports true until executeBindings resets it to 0.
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
        // Stores nothing and returns true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
