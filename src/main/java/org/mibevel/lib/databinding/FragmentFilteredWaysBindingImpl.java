/*
 * Turns an inflated fragment_filtered_ways view tree into a binding object. The constructor
 * collects the FrameLayout root and the ComposeView through mapBindings, clears the root's tag,
 * stores the binding on the root and schedules a first rebind. The dirty-flag field, locked by
 * synchronizing on this, is the only state the methods share. invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it; no views are updated in between.
 */
package org.mibevel.lib.databinding;

import android.view.View;

/**
 * Binds fragment_filtered_ways. The view model is held for the fragment; no expression reads it.
 */
public class FragmentFilteredWaysBindingImpl extends FragmentFilteredWaysBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts waysComposeView in slot 1 of the array mapBindings returns, because slot 0 always
        // holds the root.
        sViewsWithIds.put(org.mibevel.lib.R.id.waysComposeView, 1);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentFilteredWaysBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count of 2 covers the root in slot 0 and the ComposeView in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentFilteredWaysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings read to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and requestRebind then schedules
                // executeBindings to run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist, so this object's own flags alone decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (org.mibevel.lib.BR.viewModel == variableId) {
            // Only the view model id is accepted. A value of another type fails the cast with a
            // ClassCastException, and any other id returns false.
            setViewModel((app.paging.WayListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable app.paging.WayListViewModel ViewModel) {
        // No expression of the layout reads the view model, so storing it is all there is to do.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has nothing to compute, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
