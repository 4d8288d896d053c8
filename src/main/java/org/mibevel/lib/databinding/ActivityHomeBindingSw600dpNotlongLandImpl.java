/*
 * Binds the sw600dp-notlong-land home layout by the same route as the other home variants:
 * mapBindings fills seven slots, six reach ActivityHomeBinding, and the root ConstraintLayout
 * stays here. A rebind only resets the dirty flag, since the layout binds no variables or
 * observable fields, and onFieldChange reports no change for any field.
 */
package org.mibevel.lib.databinding;

import android.view.View;

public class ActivityHomeBindingSw600dpNotlongLandImpl extends ActivityHomeBinding {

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

    public ActivityHomeBindingSw600dpNotlongLandImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent cr, @androidx.annotation.NonNull View root) {
        // The count 7 covers the root in slot 0 plus the six mapped ids; an index in sViewsWithIds
        // of 7 or more would not fit the array.
        this(cr, root, androidx.databinding.ViewDataBinding.mapBindings(cr, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingSw600dpNotlongLandImpl(androidx.databinding.DataBindingComponent cr, View root, Object[] bindings) {
        // The constant 0 means there are no observed local fields. Slot order differs from
        // parameter order, e.g. the ImageButton in slot 3 is passed after the ImageView from slot
        // 2 and the grid from slot 4.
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
        // Clears the root's view tag; setRootTag then attaches this binding to the root so it can
        // be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since there is nothing to evaluate; after
            // this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
