/*
 * Concrete binding for the quantitative goal-selection layout that binds no expressions: it
 * resolves the views into fields and keeps the view model reference, but never writes to any view.
 * setViewModel only stores the model, without marking anything dirty or requesting a rebind, and
 * executeBindings just clears mDirtyFlags. The dirty flags therefore only track whether the pass
 * requested by invalidateAll has run.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGoalsetGoalSelectionQuantitativeBindingImpl extends FragmentGoalsetGoalSelectionQuantitativeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The five views exposed by the base class are found by resource id and land in slots 6 to
        // 10 of the eleven-entry bindings array.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.quantitativeGoalSelectionSpinner, 6);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.layoutRouteAba, 7);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.quantitativeGoalSelectionValueTextView, 8);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.quantitativeGoalSelectionValueSeekBar, 9);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.quantitativeGoalSelectionAddButton, 10);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView3;
    @Nullable
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView5;
    /**
     * The digit in a field name is not always the slot it reads: mboundView7 takes slot 2 and
     * mboundView9 takes slot 4, while slot 7 is layoutRouteAba.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @Nullable
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView9;

    public FragmentGoalsetGoalSelectionQuantitativeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentGoalsetGoalSelectionQuantitativeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Divider bindings are created only for slots that mapBindings found, so each one may be
        // null.
        this.mboundView3 = (bindings[3] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView5 = (bindings[5] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView7 = (android.widget.LinearLayout) bindings[2];
        this.mboundView7.setTag(null);
        this.mboundView9 = (bindings[4] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[4]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 0x2 so hasPendingBindings reports true until the requested pass has run
                // and cleared it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any non-zero bit, including the all-ones initial value, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (org.mibevel.lib.BindingVariables.viewModel == variableId) {
            setViewModel((app.goal.GoalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.goal.GoalViewModel ViewModel) {
        // Only stores the model: no dirty bit, property notification or rebind follows, and no
        // view reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because the binding observes no fields, matching the
        // local field count of 0 given to the base class.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing in this layout is bound to the view model
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
