/*
 * Concrete binding for the planning waypoint item that only locates its views. A seven-slot array
 * holds the root LinearLayout at slot 0 and the six views with IDs at slots 1 to 6, which are
 * passed to the base class in its parameter order. With no variables and no observed fields,
 * executeBindings only clears the one dirty bit that invalidateAll sets.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemPlanningWaypointBindingImpl extends ListItemPlanningWaypointBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each slot number here must equal the index the private constructor reads; for example,
     * positionImageView at 1 is read back as bindings[1].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.positionImageView, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.textLayout, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.titleTextView, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.subtitleTextView, 4);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.removeImageButton, 5);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.dragHandleImageView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit is set until invalidateAll replaces the mask with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListItemPlanningWaypointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemPlanningWaypointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root was located by its binding tag, so the tag is cleared once the reference is
        // held.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass that just clears the flag, after which hasPendingBindings returns
        // false.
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
        // Accepts any variable id and returns true without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to views, so clearing the bit is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
