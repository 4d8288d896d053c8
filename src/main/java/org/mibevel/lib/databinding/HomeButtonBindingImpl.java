/*
 * Builds the binding for a merge layout, whose views share no parent of their own, so the
 * constructors take an array of root views. mapBindings fills one slot per root: the image in slot
 * 0 and the text in slot 1. Those two views become the base class's fields. A dirty-flag field
 * locked on this is the only shared state, and nothing is ever written into the views.
 */
package org.mibevel.lib.databinding;

import android.view.View;

/**
 * Binds the merge layout home_button. Its two root views, the image and the text, are found by
 * their root tags layout/home_button_0 and layout/home_button_1.
 */
public class HomeButtonBindingImpl extends HomeButtonBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public HomeButtonBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View[] root) {
        // The count of 2 matches the two roots. sViewsWithIds is null because no view is looked up
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HomeButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] serves as the binding root.
        super(bindingComponent, root[0], 0
            , (android.widget.ImageView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root tags that mapBindings used to find the two views.
        this.homeButtonImage.setTag(null);
        this.homeButtonText.setTag(null);
        // Stores this binding on each view in the array, not just on root[0].
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to nonzero keeps hasPendingBindings true until executeBindings
                // clears it.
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
        // The layout declares no variables, so nothing is stored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
