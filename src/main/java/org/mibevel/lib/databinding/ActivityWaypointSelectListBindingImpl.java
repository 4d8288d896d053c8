/*
 * Binds the waypoint list layout: a LinearLayout root holding an included toolbar and a
 * ComposeView, which are passed to the abstract superclass. The static table puts the toolbar in
 * slot 1 and the compose view in slot 2 of the array mapBindings fills, with the root in slot 0.
 * There are no variables or observed fields. The constructor sets the dirty flag and requests a
 * rebind, and executeBindings only clears it, so hasPendingBindings turns false after the first
 * pass.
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
public class ActivityWaypointSelectListBindingImpl extends ActivityWaypointSelectListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        // mapBindings is given a count of 3 at the constructor, so slot 2 is the highest index
        // allowed here.
        sViewsWithIds.put(ResourceIdsMany.waypoint_list_compose_view, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWaypointSelectListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWaypointSelectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is toolbar first, then compose view. A missing toolbar slot yields
        // null instead of a ToolbarBinding, even though the superclass field is annotated
        // @NonNull.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? ToolbarBinding.bind((View) bindings[1]) : null
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            );
        // All bits are set first, then invalidateAll narrows the flag to the single bit 0x1 and
        // schedules the rebind.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes and reads in the three overriding methods share this object's monitor.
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
        // The layout has no variables, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable change reaches here, so it never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is what makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
