/*
 * Concrete binding for the statistics edit list item: mapBindings collects the root LinearLayout
 * and four tagged children into a five-slot array, and the private constructor hands the children
 * to the superclass fields. Nothing is observed or set as a variable, so the single dirty flag
 * only records whether executeBindings still has to run.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemStatisticsEditBindingImpl extends ListItemStatisticsEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers 1 to 4 are array slots that the private constructor reads back. Slot 0 is
        // reserved for the root.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.edit_statistics_list_item_layout, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.edit_statistics_chart_preview_layout, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.edit_statistics_title_text_view, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.edit_statistics_drag_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ListItemStatisticsEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 is the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemStatisticsEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The chart preview is
        // slot 2, the drag view slot 4, the list item layout slot 1 and the title slot 3.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used. Any non-zero value keeps hasPendingBindings true until
                // executeBindings resets it to 0.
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
        // The layout declares no variables, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change report ever marks this binding dirty.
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
