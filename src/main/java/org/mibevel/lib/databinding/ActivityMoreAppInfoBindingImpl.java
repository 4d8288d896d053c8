/*
 * Concrete binding for the activityMoreAppInfo layout, which declares no variables. The public
 * constructor has mapBindings collect views from the tree into a five-slot array, using the ids in
 * sViewsWithIds. The private constructor then casts those slots or wraps them for the parent
 * fields. After construction, invalidateAll, hasPendingBindings and executeBindings only set, test
 * and clear mDirtyFlags under the object's lock, because there are no expressions to evaluate.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMoreAppInfoBindingImpl extends ActivityMoreAppInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each value is an index into the array from mapBindings. Slot 0 is the root, the toolbar
        // goes to 1, the ComposeView to 3 and the TextView to 4.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.appInfoComposeView, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.appInfoText, 4);
    }
    // views
    @Nullable
    private final org.mibevel.lib.databinding.AdvertisingLayoutBinding mboundView0;

    public ActivityMoreAppInfoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 sizes the array, giving slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMoreAppInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , bindings[1] != null ? org.mibevel.lib.databinding.ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.activitySettingsAppInfoLayout.setTag(null);
        // Slot 2 is wrapped as an advertising binding only when a view was found for it, and
        // otherwise the field stays null.
        this.mboundView0 = bindings[2] != null ? org.mibevel.lib.databinding.AdvertisingLayoutBinding.bind((android.view.View) bindings[2]) : null;
        // Stores this binding on the root view, so later lookups for that view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a rebind as pending, and requestRebind then schedules
                // executeBindings.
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
        // The layout has no variables, so every id is accepted and nothing is stored.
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
