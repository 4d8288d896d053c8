/*
 * Pushes four values from GoalLocationViewModel into the location layout. The search query goes
 * into the editable title, the goal name and detail name into the title and subtitle, and
 * isGoalValid into the add button's visibility. setViewModel and invalidateAll set a bit in
 * mDirtyFlags under a lock on this binding and request a rebind. executeBindings snapshots and
 * clears the bits, then writes all four views when bit 0x1 or 0x2 is set. Binding is one way: text
 * typed into the title field is never read back into the model here.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentGoalsetGoalSelectionLocationBindingImpl extends FragmentGoalsetGoalSelectionLocationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title layout is found by resource id, in slot 9 of the ten-entry bindings
        // array; mapBindings fills the other slots from the layout's bound views and includes.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.selectGoalTitleLayout, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bindings for the included divider views in slots 6 to 8; each one is null when its slot was
     * not found.
     */
    @Nullable
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView6;
    @Nullable
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView7;
    @Nullable
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView8;

    public FragmentGoalsetGoalSelectionLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentGoalsetGoalSelectionLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: button 5, location layout 2, subtitle 4, title
        // 3, title layout 9, title field 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (bindings[6] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView7 = (bindings[7] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView8 = (bindings[8] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[8]) : null;
        this.selectGoalAddGoalButton.setTag(null);
        this.selectGoalLocationLayout.setTag(null);
        this.selectGoalLocationSubtitle.setTag(null);
        this.selectGoalLocationTitle.setTag(null);
        this.selectGoalTitleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of or-ing it in drops earlier bits without loss, since
                // either bit alone makes executeBindings rewrite every bound view.
                mDirtyFlags = 0x2L;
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
        if (org.mibevel.lib.BindingVariables.viewModel == variableId) {
            setViewModel((app.goal.GoalLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.goal.GoalLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's viewModel property before scheduling the pass that
        // rewrites the views.
        notifyPropertyChanged(org.mibevel.lib.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goalDetailName = null;
        app.goal.GoalLocationViewModel viewModel = mViewModel;
        java.lang.String goalName = null;
        java.lang.String searchQuery = null;
        boolean viewModelIsGoalValid = false;
        int viewModelGoalValidViewVISIBLEViewGONE = 0;

        // Example: a model whose isGoalValid is false and whose getGoalName returns a name yields
        // visibility 8 for the button and that name in the title; with a null model all three
        // strings stay null and the button also gets 8, hidden.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getSearchQuery()
                    searchQuery = viewModel.getSearchQuery();
                    // read viewModel.isGoalValid
                    viewModelIsGoalValid = viewModel.isGoalValid();
                    // read viewModel.getGoalName()
                    goalName = viewModel.getGoalName();
                    // read viewModel.getGoalDetailName()
                    goalDetailName = viewModel.getGoalDetailName();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsGoalValid) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // viewModel.isGoalValid() ? View.VISIBLE : View.GONE
                viewModelGoalValidViewVISIBLEViewGONE = ((viewModelIsGoalValid) ? (0) : (8));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.selectGoalAddGoalButton.setVisibility(viewModelGoalValidViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.selectGoalLocationSubtitle, goalDetailName);
            TextViewBindingAdapter.setText(this.selectGoalLocationTitle, goalName);
            // Runs on every pass, so a rebind replaces whatever the user typed in the title field
            // with the model's search query.
            TextViewBindingAdapter.setText(this.selectGoalTitleTextView, searchQuery);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
