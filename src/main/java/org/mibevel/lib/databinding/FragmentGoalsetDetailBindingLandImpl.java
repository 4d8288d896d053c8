/*
 * Binds the detail layout variant that adds start and end guidelines and has no progress bar, with
 * a LinearLayout root. Eight view ids map to slots 1–8 of the mapBindings array, and the private
 * constructor passes them to the base class in its parameter order. The progress-bar field is set
 * to null. No expression reads the view model, so a rebind only clears the dirty flag.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.goal.GoalViewModel;

import org.mibevel.lib.BR;
import org.mibevel.lib.R;
import org.mibevel.lib.view.map.MibevelMapView;

public class FragmentGoalsetDetailBindingLandImpl extends FragmentGoalsetDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot 0 holds the root LinearLayout and is not listed; the two guidelines take slots 5
        // and 6, which pushes the handle and compose view to 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.goalSetDetailParentLayout, 2);
        sViewsWithIds.put(R.id.goalSetDetailMapView, 3);
        sViewsWithIds.put(R.id.goalSetDetailBottomSheet, 4);
        sViewsWithIds.put(R.id.goalSetDetailGuidelineStart, 5);
        sViewsWithIds.put(R.id.goalSetDetailGuidelineEnd, 6);
        sViewsWithIds.put(R.id.goalSetDetailBottomSheetHandle, 7);
        sViewsWithIds.put(R.id.goalSetDetailComposeView, 8);
    }

    public FragmentGoalsetDetailBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, one more than the highest index, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentGoalsetDetailBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the end guideline before the start one, so slot 6 is passed
        // ahead of slot 5. The progress bar is null because this variant has none.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (FrameLayout) bindings[7]
            , (ComposeView) bindings[8]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , null
            , (MibevelMapView) bindings[3]
            , (CoordinatorLayout) bindings[2]
            , (bindings[1] != null) ? ToolbarBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root; setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a nonzero flag so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x2l;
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Only BR.viewModel is recognised; other ids return false.
            setViewModel((GoalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GoalViewModel ViewModel) {
        // Stores the model without marking anything dirty, since executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in the views depends on the model; clearing the flags completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
