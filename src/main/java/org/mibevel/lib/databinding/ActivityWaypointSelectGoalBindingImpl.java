/*
 * Binds a layout whose root is a LinearLayout, holding an included toolbar and a ComposeView, and
 * hands both children to its abstract superclass. The static id table assigns the toolbar to slot
 * 1 and the compose view to slot 2 of the array that mapBindings fills, with slot 0 holding the
 * root. The layout declares no variables, so the constructor marks the binding dirty and requests
 * a rebind, and executeBindings only clears that flag. After that, hasPendingBindings reports
 * false until invalidateAll runs again.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

@SuppressWarnings("unchecked")
public class ActivityWaypointSelectGoalBindingImpl extends ActivityWaypointSelectGoalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot index put here must stay below the count 3 passed to mapBindings, or the
        // bindings array has no room for it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.waypoint_goal_compose_view, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWaypointSelectGoalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWaypointSelectGoalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the compose view first and the toolbar second. The toolbar slot is
        // wrapped by ToolbarBinding.bind only when mapBindings found a view for it; otherwise null
        // is passed.
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (bindings[1] != null) ? ToolbarBinding.bind((View) bindings[1]) : null
            );
        // Every bit is set first; invalidateAll on the following lines then narrows the flag to
        // 0x1, its single pending bit.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag writes and reads in invalidateAll, hasPendingBindings and executeBindings all
        // hold this object's monitor, so they never interleave with each other.
        synchronized(this) {
                mDirtyFlags = 0x1;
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
        // No variable ids exist, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can ever ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing needs binding, so clearing the flag is the whole update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
