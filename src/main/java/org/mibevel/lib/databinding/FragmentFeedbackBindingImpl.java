/*
 * Builds the feedback binding by locating its seven views in one pass over the view tree, indexed
 * by the slot numbers in a static id map. The layout has no variables or expressions, so the
 * rebind cycle only sets and clears a dirty flag.
 */
package org.mibevel.lib.databinding;

import android.view.View;

/**
 * Binds fragment_feedback. Its views are found by id; the layout has no binding expressions.
 */
public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The views take slots 1 through 7 and slot 0 is the root LinearLayout, which gives
        // mapBindings a size of 8.
        sViewsWithIds.put(org.mibevel.lib.R.id.feedbackClose, 1);
        sViewsWithIds.put(org.mibevel.lib.R.id.feedbackImageView, 2);
        sViewsWithIds.put(org.mibevel.lib.R.id.feedbackTextSwitcher, 3);
        sViewsWithIds.put(org.mibevel.lib.R.id.fiveStarsImageView, 4);
        sViewsWithIds.put(org.mibevel.lib.R.id.feedbackButtonLayout, 5);
        sViewsWithIds.put(org.mibevel.lib.R.id.feedbackNoButton, 6);
        sViewsWithIds.put(org.mibevel.lib.R.id.feedbackYesButton, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFeedbackBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts go by slot, not by argument order: for example feedbackButtonLayout is slot 5
        // and feedbackNoButton slot 6. A change to the id map must be mirrored here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextSwitcher) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets the library later find this
        // binding from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with a single bit; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no change
        // triggers a rebind.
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
