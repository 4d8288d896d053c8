/*
 * Concrete legend binding with no variables and no expressions: it only locates its three views
 * and tracks one invalidate-all flag. The constructor maps four slots, clears the root's tag and
 * invalidates. executeBindings has nothing to write, so it only clears the flag, and after that
 * hasPendingBindings reports false.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

public class ActivityOfflinemapsMapviewLegendBindingImpl extends ActivityOfflinemapsMapviewLegendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The legend includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from constructor order: slot 2 becomes downloadedTileView, slot 1
        // selectedTileView and slot 3 selectedToDeleteView.
        sViewsWithIds.put(R.id.selected_tile_view, 1);
        sViewsWithIds.put(R.id.downloaded_tile_view, 2);
        sViewsWithIds.put(R.id.selected_to_delete_view, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // 0x1: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOfflinemapsMapviewLegendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOfflinemapsMapviewLegendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so this binding observes nothing and onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the flag makes hasPendingBindings report true until the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses.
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
        // No variables are declared; the method stores nothing and returns true for every ID.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, because no view depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
