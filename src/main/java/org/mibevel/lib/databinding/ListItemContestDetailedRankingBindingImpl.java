/*
 * Creates the binding for one ranking row. mapBindings puts the LinearLayout root in slot 0 and
 * the five child views, found by id, in slots 1 to 5. The constructor reorders those views into
 * the base class's parameter order, then clears the root's tag, stores the binding on it and
 * schedules a rebind. The layout has no expressions, so the dirty flags locked on this are the
 * only state and executeBindings just clears them.
 */
package org.mibevel.lib.databinding;

import android.view.View;

/**
 * Binds list_item_contest_detailed_ranking. Its views are found by id; the layout has no binding
 * expressions.
 */
public class ListItemContestDetailedRankingBindingImpl extends ListItemContestDetailedRankingBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.R.id.imageView, 1);
        sViewsWithIds.put(org.mibevel.lib.R.id.placeTextView, 2);
        sViewsWithIds.put(org.mibevel.lib.R.id.valueTextView, 3);
        sViewsWithIds.put(org.mibevel.lib.R.id.valueUntilPlaceTextView, 4);
        // Slots 1 to 5 plus the root in slot 0 give the count of 6 passed to mapBindings below.
        sViewsWithIds.put(org.mibevel.lib.R.id.hintTextView, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemContestDetailedRankingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemContestDetailedRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5], the hint, goes first because the base parameters are sorted by name. For
        // example, place sits in slot 2 and is passed third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value stays pending until executeBindings runs.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist; true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count of 0 means no observed change ever triggers a rebind.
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
