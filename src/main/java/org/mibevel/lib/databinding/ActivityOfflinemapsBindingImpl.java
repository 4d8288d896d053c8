/*
 * Concrete binding for the activityOfflinemaps layout, which declares no variables. mapBindings
 * gathers views into a five-slot array keyed by sViewsWithIds. The private constructor casts each
 * slot for the parent and wraps only the toolbar slot in a nested binding when it is present.
 * invalidateAll, hasPendingBindings and executeBindings share a single dirty flag guarded by the
 * object's lock.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOfflinemapsBindingImpl extends ActivityOfflinemapsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot indexes: the toolbar is 1, the free-space layout 2, the animated layout 3 and the
        // menu ComposeView 4, with 0 for the root.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.freeDiskSpaceLayout, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.offlinemapsAnimatedLayout, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.menuItemsComposeView, 4);
    }

    public ActivityOfflinemapsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root plus the four registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOfflinemapsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (org.mibevel.lib.view.FreeDiscSpaceLayout) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , bindings[1] != null ? org.mibevel.lib.databinding.ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // The root RelativeLayout is already a parent field, so its tag is cleared through that
        // field and no separate root field is kept.
        this.activityOfflinemapsParentRelativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 marks a pending rebind, and requestRebind schedules executeBindings to
                // clear it.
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
        // The layout has no variables, so any id returns true and nothing is stored.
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
