/*
 * Binds the landscape home layout. The public constructor has mapBindings fill a seven-slot array
 * from the root view. The private constructor hands the slots to ActivityHomeBinding and keeps the
 * root ConstraintLayout. No variables are bound, so the only state is a dirty flag that the
 * constructor sets and executeBindings clears, both under the instance lock.
 */
package org.mibevel.lib.databinding;

import android.view.View;

public class ActivityHomeBindingLandImpl extends ActivityHomeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so these six ids fill slots 1 to 6, which is why mapBindings is asked
     * for 7 slots.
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

    public ActivityHomeBindingLandImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent cr, @androidx.annotation.NonNull View root) {
        this(cr, root, androidx.databinding.ViewDataBinding.mapBindings(cr, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingLandImpl(androidx.databinding.DataBindingComponent cr, View root, Object[] bindings) {
        // Slots go in the parent's parameter order rather than slot order, e.g. slot 4 before slot
        // 2. The home_ad slot holds an included layout, which is wrapped by
        // AdvertisingLayoutBinding.bind when found and is null when the layout lacks it.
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
        // Nothing is stored; true comes back for any variable id.
        return true;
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
