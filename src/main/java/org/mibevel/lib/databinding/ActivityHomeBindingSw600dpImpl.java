/*
 * Binds the sw600dp variant of the home layout with the same six id-marked views as the other home
 * variants, passing them to ActivityHomeBinding and keeping the root ConstraintLayout. Binding has
 * no expressions: invalidateAll marks a single dirty bit and schedules a rebind,
 * hasPendingBindings reports that bit, and executeBindings clears it.
 */
package org.mibevel.lib.databinding;

import android.view.View;

public class ActivityHomeBindingSw600dpImpl extends ActivityHomeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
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

    public ActivityHomeBindingSw600dpImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent cr, @androidx.annotation.NonNull View root) {
        // mapBindings scans the tree once and puts each view with a listed id into its slot; a
        // view the layout lacks leaves its slot null.
        this(cr, root, androidx.databinding.ViewDataBinding.mapBindings(cr, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingSw600dpImpl(androidx.databinding.DataBindingComponent cr, View root, Object[] bindings) {
        // Each slot is cast to the parent's parameter type, so the slot numbers here must match
        // sViewsWithIds, or the wrong view reaches a cast and a ClassCastException is thrown.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since nothing is tracked per field; any nonzero value counts
                // as pending.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The field starts as all ones, but invalidateAll has already narrowed it to 1 by the
            // end of construction; clearing it here ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
