/*
 * Binds the detail layout variant that has a loading progress bar and no guidelines, whose root is
 * a LinearLayout. A static table maps seven view ids to slots 1–7 of the array that mapBindings
 * fills. The private constructor then hands those slots to the base class in its parameter order.
 * No expression reads the view model, so a rebind does nothing but clear the dirty flag.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.goal.GoalViewModel;

import org.mibevel.lib.BR;
import org.mibevel.lib.R;
import org.mibevel.lib.view.map.MibevelMapView;

public class FragmentGoalsetDetailBindingImpl extends FragmentGoalsetDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot numbers index the Object[] returned by mapBindings; slot 0, the root LinearLayout,
        // needs no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.goalSetDetailParentLayout, 2);
        sViewsWithIds.put(R.id.goalSetDetailMapView, 3);
        sViewsWithIds.put(R.id.goalSetDetailBottomSheet, 4);
        sViewsWithIds.put(R.id.goalSetDetailBottomSheetHandle, 5);
        sViewsWithIds.put(R.id.goalSetDetailComposeView, 6);
        sViewsWithIds.put(R.id.goalSetDetailLoadingProgressBar, 7);
    }

    public FragmentGoalsetDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, one more than the highest index, 7, listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGoalsetDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both guideline arguments are null because this variant maps none. The toolbar slot is
        // wrapped in ToolbarBinding only when its view exists.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (FrameLayout) bindings[5]
            , (ComposeView) bindings[6]
            , null
            , null
            , (ProgressBar) bindings[7]
            , (MibevelMapView) bindings[3]
            , (CoordinatorLayout) bindings[2]
            , (bindings[1] != null) ? ToolbarBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag used while mapping the root; setRootTag then attaches this binding to
        // root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a nonzero flag so hasPendingBindings reports true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; any nonzero value counts as pending.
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
            // Only BR.viewModel is accepted; any other id returns false so the caller knows this
            // binding has no such variable.
            setViewModel((GoalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GoalViewModel ViewModel) {
        // Stores the model without touching mDirtyFlags or requesting a rebind, because
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on the model, so clearing the flags is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
