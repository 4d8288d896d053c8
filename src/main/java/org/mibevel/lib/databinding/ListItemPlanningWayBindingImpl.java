/*
 * Concrete binding for the planning way item, which only locates its views and binds no data. The
 * constructor fills a twelve-slot array, slot 0 with the root LinearLayout and slots 1 to 11 with
 * the views listed in sViewsWithIds, and hands those eleven to the base class. With no variables
 * and no observed fields, setVariable stores nothing, onFieldChange ignores every change, and
 * executeBindings only clears the single dirty bit that invalidateAll sets.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemPlanningWayBindingImpl extends ListItemPlanningWayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indices read in the private constructor; for example,
     * dragHandleImageView is put at 8 and bindings[8] is passed as the first base argument.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.startPositionImageView, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.endPositionImageView, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.startTextLayout, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.startTitleTextView, 4);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.startSubtitleTextView, 5);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.wayTitleTextView, 6);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.removeImageButton, 7);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.dragHandleImageView, 8);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.endTextLayout, 9);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.endTitleTextView, 10);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.endSubtitleTextView, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit is set until invalidateAll replaces the mask with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListItemPlanningWayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListItemPlanningWayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching an onFieldChange that never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root was located by its binding tag, so the tag is cleared once the reference is
        // held.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass whose only effect is clearing the dirty flag, after which
        // hasPendingBindings returns false.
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
        // Returns true for any variable id without storing the value.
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
