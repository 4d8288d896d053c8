/*
 * Binds GoalViewModel to the goal-selection layout, where the only bound value is the tab strip's
 * visibility, driven by hasGoalTypes. Changes are recorded as bits in mDirtyFlags under a lock on
 * this binding, and requestRebind schedules a pass. executeBindings consumes and clears those bits
 * before it touches any view. Bit 0x1 means the view model was replaced and bit 0x2 means
 * everything was invalidated; either one triggers the visibility update.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGoalsetGoalSelectionBindingImpl extends FragmentGoalsetGoalSelectionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id go into fixed slots of the four-entry bindings array: slot 2
        // holds the included toolbar and slot 3 the view pager, while slots 0 and 1 are filled by
        // mapBindings from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.goalSetGoalSelectionViewPager, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentGoalsetGoalSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGoalsetGoalSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The tab strip comes from slot 1, and the toolbar binding is created only when slot 2 was
        // found, so toolbar is null when the included view is absent.
        super(bindingComponent, root, 0
            , (org.mibevel.lib.view.tabs.MibevelTabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (bindings[2] != null) ? org.mibevel.lib.databinding.ToolbarBinding.bind((android.view.View) bindings[2]) : null
            );
        this.goalSetGoalSelectionSlidingTabLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so the first executeBindings pass applies the visibility even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the viewModel variable id is accepted; any other id returns false and leaves the
        // binding unchanged, and a value of another type fails at the cast.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.Boolean hasGoalTypes = false;
        boolean viewModelHasGoalTypes = false;
        app.goal.GoalViewModel viewModel = mViewModel;

        // Example: setViewModel with a model whose hasGoalTypes is true leaves the flags at 0x1,
        // so this block runs and the tab strip becomes VISIBLE; with a null model
        // viewModelHasGoalTypes stays false and the strip is GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasGoalTypes
                    viewModelHasGoalTypes = viewModel.hasGoalTypes();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelHasGoalTypes) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                hasGoalTypes = viewModelHasGoalTypes;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.goalSetGoalSelectionSlidingTabLayout.setVisibility(((boolean)(hasGoalTypes)) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
