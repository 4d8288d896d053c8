/*
 * Locates the views of the contest teams layout once at construction and passes them to the
 * abstract parent. It holds only a dirty flag, since the layout has no variables or expressions. A
 * static table gives each view id an array slot for mapBindings. The private constructor converts
 * the slots into fields, wraps slot 1 as a toolbar binding and schedules a first rebind.
 * mDirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings under the
 * object's lock.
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
 * Binding implementation for the contest teams layout; it has no variables to bind.
 */
public class ActivityContestDetailsTeamsBindingImpl extends ActivityContestDetailsTeamsBinding {

    /**
     * Null because no layouts are included; the toolbar is found by its id in the table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table; slot 0 is the root RelativeLayout, and ids fill 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.categories_tablayout, 2);
        sViewsWithIds.put(ResourceIdsMany.viewpager, 3);
        sViewsWithIds.put(ResourceIdsMany.progress_bar, 4);
    }

    public ActivityContestDetailsTeamsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the highest slot, 4 for progress_bar, plus one; adding a view at slot 5 would need
        // this raised to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its field type; for example, viewpager was given 3, so bindings[3]
     * becomes the ViewPager. Only the toolbar slot is null-checked before being wrapped by
     * ToolbarBinding.bind.
     */
    private ActivityContestDetailsTeamsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (org.mibevel.lib.view.tabs.MibevelTabLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // Drops the root's tag after mapping, and setRootTag stores this binding on the root view.
        this.teamsView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag with 1 and requests the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards only the flag; requestRebind is called outside it.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true after construction or invalidateAll until executeBindings resets the flag to
        // 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables, every id is accepted and nothing is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Nothing is observed, so field changes never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view values depend on data, so running the bindings just clears the flag.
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
