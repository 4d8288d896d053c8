/*
 * Concrete binding for the fragmentStatisticsEdit layout that only locates views. It declares no
 * variables and observes no fields, so executeBindings has nothing to write and just clears the
 * dirty flag. The constructor maps the tree into a six-slot array, hands slots 1 to 5 to the base
 * class and keeps the root LinearLayout from slot 0.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentStatisticsEditBindingImpl extends FragmentStatisticsEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each ID-only view gets a fixed slot in the array that mapBindings builds; slot 0 is the
        // root.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.selectedStatsHeaderView, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.selectedStatsRecyclerView, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.unselectedStatsHeaderView, 4);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.unselectedStatsRecyclerView, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStatisticsEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStatisticsEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (org.mibevel.lib.view.InformationHeaderLinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (bindings[1] != null ? org.mibevel.lib.databinding.ToolbarBinding.bind((android.view.View) bindings[1]) : null)
            , (org.mibevel.lib.view.InformationHeaderLinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else can become dirty; it keeps
                // hasPendingBindings true until the first executeBindings.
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
        // Returns true for any variable ID without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
