/*
 * Binds the activity_map_settings layout: mapBindings fills four slots from the root. The
 * ComposeView and the toolbar include go to ActivityMapSettingsBinding, and this class keeps the
 * root LinearLayout and an advertising include. As nothing is bound, executeBindings only has to
 * clear the dirty flag that the constructor set.
 */
package org.mibevel.lib.databinding;

import android.view.View;

public class ActivityMapSettingsBindingImpl extends ActivityMapSettingsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The toolbar takes slot 1 and the ComposeView slot 3; slot 0 is the root and slot 2 holds
        // the advertising include, giving four slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.map_settings_compose_view, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.Nullable
    private final org.mibevel.lib.databinding.AdvertisingLayoutBinding mboundView01;

    public ActivityMapSettingsBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent cr, @androidx.annotation.NonNull View root) {
        this(cr, root, androidx.databinding.ViewDataBinding.mapBindings(cr, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMapSettingsBindingImpl(androidx.databinding.DataBindingComponent cr, View root, Object[] bindings) {
        // The parent wants the ComposeView first and the toolbar second, so slot 3 is passed
        // before slot 1.
        super(cr, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , bindings[1] != null ? org.mibevel.lib.databinding.ToolbarBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Wrapped only when the include was found; otherwise the field stays null, as its
        // @Nullable marks.
        this.mboundView01 = bindings[2] != null ? org.mibevel.lib.databinding.AdvertisingLayoutBinding.bind((View) bindings[2]) : null;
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
        // With no expressions to evaluate, clearing the flag under the lock is the entire rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
