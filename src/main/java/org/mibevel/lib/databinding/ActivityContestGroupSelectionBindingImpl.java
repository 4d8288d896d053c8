/*
 * Connects the views of the contest group selection layout to the abstract parent's fields and
 * keeps only a dirty flag, as the layout has no variables or expressions. The static table assigns
 * each view id a slot in the array that mapBindings fills. The private constructor casts those
 * slots, wraps slot 1 as a toolbar binding and requests the first rebind. The three binding-state
 * overrides coordinate through mDirtyFlags under the object's lock.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

/**
 * Binding implementation for the contest group selection layout; it has no variables to bind.
 */
public class ActivityContestGroupSelectionBindingImpl extends ActivityContestGroupSelectionBinding {

    /**
     * No layouts are included here; the toolbar is matched by its id like every other view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root RelativeLayout; ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.list_compose_view, 2);
        sViewsWithIds.put(ResourceIdsMany.contest_group_selection_progress_bar, 3);
    }

    public ActivityContestGroupSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 equals the highest slot, 3 for the progress bar, plus one; any new slot needs this
        // count raised to fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers come from the table; for example, list_compose_view is 2, so bindings[2]
     * becomes listComposeView. Only the toolbar slot is checked for null before wrapping.
     */
    private ActivityContestGroupSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // Removes the tag on the root once its views are mapped; setRootTag then ties this binding
        // to the root.
        this.contestTopLevelsParentLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value set by the field initializer with 1 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag write is locked; requestRebind happens after the lock is released.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings clears the flag, including straight after construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so any id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Returns false because no fields are observed, so nothing here triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, since there are no expressions to apply to views.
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
