/*
 * Concrete binding for the map info window. The static table gives each of the eighteen child ids
 * a slot from 1 to 18, and mapBindings collects those views into a 19-slot array with the root in
 * slot 0. The private constructor passes them to the superclass, and the root is kept as a Mapbox
 * BubbleLayout. With no variables or observed fields, the single dirty bit only records whether
 * executeBindings still has to run.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MapInfowindowBindingImpl extends MapInfowindowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers are read back by the private constructor, so an id and its slot must
        // change together.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_title, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_description, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_link, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_layout, 4);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_as_start, 5);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_as_next_via_divider, 6);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_as_next_via, 7);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_as_via_divider, 8);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_as_via, 9);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_as_target_divider, 10);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_select_location_as_target, 11);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_waypoint_layout, 12);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_delete_waypoint, 13);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_confirm_goal_layout, 14);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_confirm_goal_title, 15);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_confirm_goal_as_visited, 16);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_confirm_goal_as_not_visited, 17);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.info_window_bottom_padding, 18);
    }
    // views
    @NonNull
    private final com.mapbox.mapboxsdk.annotations.BubbleLayout rootLayout;

    public MapInfowindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 19 is the root slot plus the eighteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MapInfowindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, which is alphabetical by field name, so
        // the slots come out of order. For example, slot 18, the bottom padding, comes first, and
        // slot 1, the title, is second to last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            );
        // This cast requires the layout's root to be a BubbleLayout, otherwise a
        // ClassCastException is thrown.
        this.rootLayout = (com.mapbox.mapboxsdk.annotations.BubbleLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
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
        // The layout declares no variables, so every id is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the entire rebind, because no view takes a value from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
