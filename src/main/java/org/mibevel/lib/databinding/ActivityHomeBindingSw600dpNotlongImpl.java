/*
 * Binds the sw600dp-notlong home layout: seven slots are filled from the root view, six of them go
 * to ActivityHomeBinding, and the root ConstraintLayout is kept here with its tag cleared. The
 * dirty flag is the only mutable state, and every read and write of it happens inside
 * synchronized(this), so access from different threads is ordered by the lock.
 */
package org.mibevel.lib.databinding;

import android.view.View;

public class ActivityHomeBindingSw600dpNotlongImpl extends ActivityHomeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot index; the root needs no entry because it takes slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.home_ad, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.home_header, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.interfererButton, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.grid_layout, 4);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.linear_layout, 5);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.text_view, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeBindingSw600dpNotlongImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent cr, @androidx.annotation.NonNull View root) {
        this(cr, root, androidx.databinding.ViewDataBinding.mapBindings(cr, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingSw600dpNotlongImpl(androidx.databinding.DataBindingComponent cr, View root, Object[] bindings) {
        // The included home_ad layout gets its own AdvertisingLayoutBinding when its slot is
        // filled; otherwise the parent receives null. The other slots are cast straight to their
        // widget types.
        super(cr, root, 0
            , null
            , bindings[1] != null ? org.mibevel.lib.databinding.AdvertisingLayoutBinding.bind((View) bindings[1]) : null
            , (android.widget.GridLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // There are no variables here to keep, so the value is ignored and true is returned for
        // any id.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
