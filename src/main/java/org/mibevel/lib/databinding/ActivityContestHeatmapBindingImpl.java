/*
 * Finds the views of the contest heatmap layout and passes all but the root to the abstract
 * parent. It keeps the root RelativeLayout in a private field, since the parent declares none for
 * it. Apart from that it holds only a dirty flag, as the layout binds no variables. The static
 * table assigns each view id an array slot for mapBindings. The constructor casts the slots, wraps
 * slot 1 as a toolbar binding and requests a first rebind, and the binding-state overrides share
 * mDirtyFlags under the object's lock.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

/**
 * Binding implementation for the contest heatmap layout; it has no variables to bind.
 */
public class ActivityContestHeatmapBindingImpl extends ActivityContestHeatmapBinding {

    /**
     * No included layouts; the toolbar is found through its id in the table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root RelativeLayout, and ids occupy slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.activity_contest_heatmap_webview, 2);
        sViewsWithIds.put(ResourceIdsMany.activity_contest_heatmap_progress_bar, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityContestHeatmapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is one more than the highest slot, 3 for the progress bar; the array must cover every
        // slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Casts slots by the table's numbers; for example, activity_contest_heatmap_webview is 2, so
     * bindings[2] becomes the WebView. Only the toolbar slot is checked for null.
     */
    private ActivityContestHeatmapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (android.webkit.WebView) bindings[2]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // The root is kept here because the parent has no field for it; its tag is cleared after
        // mapping, and setRootTag records this binding on it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag, all ones from the field initializer, to 1 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is under the lock; requestRebind runs after it.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from construction or invalidateAll until executeBindings sets the
        // flag to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so every id counts as set while nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observed fields exist, so changes never request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to apply, this only clears the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
