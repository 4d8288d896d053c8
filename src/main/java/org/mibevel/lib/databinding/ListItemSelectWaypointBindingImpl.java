/*
 * Binds the select-waypoint list item's views without any data: mapBindings collects the root and
 * seven child views into an array, and the private constructor passes the children to the
 * superclass fields. A single dirty flag tracks whether a rebind is pending: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. With no
 * variables and no observed fields, a rebind does nothing but clear the flag.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemSelectWaypointBindingImpl extends ListItemSelectWaypointBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers 1 to 7 are slots in the array that mapBindings fills, and slot 0 holds the
        // root. The private constructor reads each view back by these slot numbers, so a change
        // here must be matched there.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.select_waypoint_divider, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.select_waypoint_icon, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.select_waypoint_name, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.select_waypoint_subtitle, 4);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.select_waypoint_label, 5);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.select_waypoint_toggle, 6);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.select_waypoint_trailing_button, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ListItemSelectWaypointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 is the root slot plus the seven ids in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemSelectWaypointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the divider, which is wrapped with GroupDividerBinding.bind only when it was
        // found. Otherwise null is passed for it.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , bindings[1] != null ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag first, and then setRootTag tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the binding dirty, so the first scheduled pass runs executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view takes a value from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
