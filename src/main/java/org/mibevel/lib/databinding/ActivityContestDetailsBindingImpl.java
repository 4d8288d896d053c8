/*
 * Finds the views of the contest details layout and passes them to its abstract parent, then keeps
 * only a dirty flag, because the layout binds no variables or expressions. The static table maps
 * each view id to a slot in the array that mapBindings fills. The private constructor casts those
 * slots into the parent's fields, wraps slot 1 as a toolbar binding and requests a first rebind.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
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
 * Binding implementation for the contest details layout; it has no variables to bind.
 */
public class ActivityContestDetailsBindingImpl extends ActivityContestDetailsBinding {

    /**
     * No included layouts are registered, so the toolbar view is found by its id like the other
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to an array slot; slot 0 is the root layout, so ids take slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.scroll_view, 2);
        sViewsWithIds.put(ResourceIdsMany.contest_image, 3);
        sViewsWithIds.put(ResourceIdsMany.contest_description, 4);
        sViewsWithIds.put(ResourceIdsMany.contest_website, 5);
        sViewsWithIds.put(ResourceIdsMany.contest_timeframe, 6);
        sViewsWithIds.put(ResourceIdsMany.contest_compose_view, 7);
        sViewsWithIds.put(ResourceIdsMany.progress_bar, 8);
    }

    public ActivityContestDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot, which is 8 for progress_bar; a view id given a new
        // slot needs this count raised, or the array has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument casts the slot the table gave that id; for example, contest_description sits
     * at 4, so bindings[4] becomes contestDescription. Only the toolbar slot is checked for null
     * before use.
     */
    private ActivityContestDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ScrollView) bindings[2]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // Clears the tag the root layout carried once mapBindings has matched the views;
        // setRootTag then records this binding on the root.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // The field initializer has set every bit of mDirtyFlags by now; invalidateAll narrows it
        // to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is held under the lock; requestRebind runs after the lock is
        // released.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs, since invalidateAll leaves the flag
        // at 1 and only executeBindings resets it to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored; any id, known or not, is reported as
     * set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observable fields are tracked, matching the local field count of 0, so this never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to write into views, so a rebind only clears the flag, and
     * hasPendingBindings turns false.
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
