/*
 * Binds the activity_home_buttons layout, whose content arrives as several top-level views instead
 * of a single root. mapBindings scans the roots array into six slots, one per HomeButton, and the
 * first root becomes the binding's root. There are no variables, so executeBindings only clears
 * the dirty flag.
 */
package org.mibevel.lib.databinding;

import android.view.View;

public class ActivityHomeButtonsBindingImpl extends ActivityHomeButtonsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, every slot is filled through the views' binding tags alone.
        sViewsWithIds = null;
    }

    public ActivityHomeButtonsBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent cr, @androidx.annotation.NonNull View[] roots) {
        this(cr, roots, androidx.databinding.ViewDataBinding.mapBindings(cr, roots, 6, sIncludes, sViewsWithIds));
    }
    private ActivityHomeButtonsBindingImpl(androidx.databinding.DataBindingComponent cr, View[] roots, Object[] bindings) {
        // Slot numbers differ from parameter order, e.g. slot 4 is homeExtras and slot 1 is
        // homeRecordWay; roots[0] is passed as the single root the parent expects.
        super(cr, roots[0], 0
            , (org.mibevel.lib.view.HomeButton) bindings[0]
            , (org.mibevel.lib.view.HomeButton) bindings[4]
            , (org.mibevel.lib.view.HomeButton) bindings[2]
            , (org.mibevel.lib.view.HomeButton) bindings[5]
            , (org.mibevel.lib.view.HomeButton) bindings[1]
            , (org.mibevel.lib.view.HomeButton) bindings[3]
            );
        this.homeCalculateRoute.setTag(null);
        this.homeExtras.setTag(null);
        this.homeMap.setTag(null);
        this.homeMore.setTag(null);
        this.homeRecordWay.setTag(null);
        this.homeWays.setTag(null);
        // Attaches this binding to each top-level view, not only to roots[0].
        setRootTag(roots);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
