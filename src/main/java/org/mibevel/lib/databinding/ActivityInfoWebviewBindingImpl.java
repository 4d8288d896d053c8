/*
 * Binds the activity_info_webview layout: four slots are filled from the root. The RelativeLayout
 * root, the toolbar include and the WebView go to ActivityInfoWebviewBinding, and a second
 * included layout is bound here as an AdvertisingLayoutBinding. No variables are bound, so
 * executeBindings only clears the dirty flag.
 */
package org.mibevel.lib.databinding;

import android.view.View;

public class ActivityInfoWebviewBindingImpl extends ActivityInfoWebviewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 3 are found by id; slot 0 is the root and slot 2 is not in this map, which
        // is why the array has 4 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.webview, 3);
    }
    // views
    @androidx.annotation.Nullable
    private final org.mibevel.lib.databinding.AdvertisingLayoutBinding mboundView0;

    public ActivityInfoWebviewBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent cr, @androidx.annotation.NonNull View root) {
        this(cr, root, androidx.databinding.ViewDataBinding.mapBindings(cr, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityInfoWebviewBindingImpl(androidx.databinding.DataBindingComponent cr, View root, Object[] bindings) {
        // The toolbar include is wrapped in its binding only when its slot is non-null, so a
        // missing toolbar reaches the parent as null.
        super(cr, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , bindings[1] != null ? org.mibevel.lib.databinding.ToolbarBinding.bind((View) bindings[1]) : null
            , (android.webkit.WebView) bindings[3]
            );
        this.activityInfoWebviewLayout.setTag(null);
        // The same null check applies to the advertising include in slot 2, which this class keeps
        // itself.
        this.mboundView0 = bindings[2] != null ? org.mibevel.lib.databinding.AdvertisingLayoutBinding.bind((View) bindings[2]) : null;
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
