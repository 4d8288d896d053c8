/*
 * Keeps the goals screen views in step with a SearchViewModel. setViewModel, invalidateAll and the
 * two LiveData callbacks only set bits in mDirtyFlags and ask for a rebind; executeBindings later
 * reads those bits, pulls values from the view model and writes them into the views. Bit 0x1 marks
 * a new errorMessage value, 0x2 a new searchEnabled value, 0x4 a new view model and 0x8 a full
 * refresh. The error text and its visibility follow errorMessage, and the LinearLayout's
 * visibility follows searchEnabled. After construction, every read and write of mDirtyFlags
 * happens under synchronized(this).
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import org.mibevel.lib.BR;

public class FragmentGoalsBindingImpl extends FragmentGoalsBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 and 4 of the bindings array are found by view id; slots 0 to 2 hold the views
        // that take bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.composeView, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.goalsLoadingProgressBar, 4);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;

    /**
     * Asks mapBindings for 5 slots, one more than the highest index used below, which is 4.
     */
    public FragmentGoalsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentGoalsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for errorMessage and slot 1 for
        // searchEnabled, the same ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        // Each bound view is held in a field and then has its tag cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then sets bit 0x8 so the
        // first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, setting 0x8. That bit lies in both masks 0xd and 0xe, so
     * the next pass recomputes both the error views and the search row.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the generic variable id to the typed setter and returns false, changing nothing, for
     * any id other than BR.viewModel. A value for that id that is not a SearchViewModel throws
     * ClassCastException on the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.goal.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and resets both views on the next pass: the error text is set to null and
     * hidden, and the filter row becomes GONE.
     */
    public void setViewModel(app.goal.SearchViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits; the slot id picks the dirty bit. A true result means
     * a rebind is needed, and any other slot id gives false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorStatusString((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelShowGoalHints((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all counts. Bit 0x1 alone reruns just the error path, mask
     * 0xd.
     */
    private boolean onChangeViewModelErrorStatusString(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Bit 0x2 alone reruns just the search row path, mask 0xe.
     */
    private boolean onChangeViewModelShowGoalHints(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being set lands in mDirtyFlags again and causes another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelErrorMessageVisibleErrorStatusView0 = 0;
        app.goal.SearchViewModel viewModel = mViewModel;
        boolean viewModelSearchEnabled = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSearchEnabled1 = null;
        java.lang.Boolean viewModelSearchEnabledGetValue1 = null;
        int viewModelSearchEnabledVisibleGoalFilter1 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorMessage1 = null;
        boolean viewModelErrorMessageIsErrorStatus1 = false;
        java.lang.String viewModelErrorMessageGetValue1 = null;

        // 0xf covers every input bit. For example, an errorMessage change gives 0x1: 0x1 & 0xd is
        // nonzero and 0x1 & 0xe is zero, so only the error views are touched.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage1 = viewModel.getErrorMessage();
                    }
                    // Binds observed slot 0 to the current errorMessage LiveData, which is null
                    // when there is no view model, so its later emissions return through
                    // onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelErrorMessage1);


                    // A null LiveData and a null value both mean no error: the text becomes null
                    // and the view GONE.
                    if (viewModelErrorMessage1 != null) {
                        // read viewModel.errorMessage.getValue()
                        viewModelErrorMessageGetValue1 = viewModelErrorMessage1.getValue();
                    }


                    // read viewModel.errorMessage.getValue() != null
                    viewModelErrorMessageIsErrorStatus1 = (viewModelErrorMessageGetValue1) != (null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelErrorMessageIsErrorStatus1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.errorMessage.getValue() != null ? View.VISIBLE : View.GONE
                    viewModelErrorMessageVisibleErrorStatusView0 = ((viewModelErrorMessageIsErrorStatus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchEnabled
                        viewModelSearchEnabled1 = viewModel.getSearchEnabled();
                    }
                    // Binds observed slot 1 to the current searchEnabled LiveData in the same way.
                    updateLiveDataRegistration(1, viewModelSearchEnabled1);


                    if (viewModelSearchEnabled1 != null) {
                        // read viewModel.searchEnabled.getValue()
                        viewModelSearchEnabledGetValue1 = viewModelSearchEnabled1.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, covering no model, no LiveData
                    // and no value yet, so the row is GONE in each of those cases.
                    viewModelSearchEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSearchEnabledGetValue1);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelSearchEnabled) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.searchEnabled ? View.VISIBLE : View.GONE
                    viewModelSearchEnabledVisibleGoalFilter1 = ((viewModelSearchEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Views are written only after all reads, and each write has its own mask, so a view whose
        // inputs did not change is left alone.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(viewModelSearchEnabledVisibleGoalFilter1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The text is written even when null, which clears a message shown earlier.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelErrorMessageGetValue1);
            this.mboundView2.setVisibility(viewModelErrorMessageVisibleErrorStatusView0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.errorMessage
        flag 1 (0x2L): viewModel.searchEnabled
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.searchEnabled ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.searchEnabled ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.errorMessage.getValue() != null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.errorMessage.getValue() != null ? View.VISIBLE : View.GONE
      flag mapping end*/
}
