/*
 * Maps the views of the contest list layout into the abstract parent's fields and keeps only a
 * dirty flag, since the layout has no variables or expressions. The static table assigns view ids
 * to slots in the array that mapBindings fills. The private constructor casts the slots, wraps
 * slot 1 as a toolbar binding and schedules the first rebind, and the binding-state overrides
 * share mDirtyFlags under the object's lock.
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
 * Binding implementation for the contest list layout; it has no variables to bind.
 */
public class ActivityContestListBindingImpl extends ActivityContestListBinding {

    /**
     * Null because nothing is included; the toolbar is found by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout; ids use slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.contest_compose_view, 2);
        sViewsWithIds.put(ResourceIdsMany.contest_progress_bar, 3);
    }

    public ActivityContestListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the top slot, 3 for contest_progress_bar, plus one; new slots need this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slots follow the table; for example, contest_compose_view is 2, so bindings[2] becomes
     * contestComposeView. Only the toolbar slot is null-checked.
     */
    private ActivityContestListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // Clears the root's tag after mapping; setRootTag records this binding on the root.
        this.activityContestListLayout.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flag into 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock covers the flag alone; requestRebind is called after it.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings resets the flag, including right after construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist: every id is accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No fields are observed, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, since no view values depend on data.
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
