/*
 * Binds a layout to a MyTrafficViewModel and keeps one view, the empty-list text, in step with it.
 * The constructor resolves seven views into an array with mapBindings, passes six of them to the
 * superclass and marks everything dirty. setViewModel and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object's lock
 * and applies the visibility, so a flag set during a pass is kept for the next one.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIds;

public class FragmentWaysContentBindingImpl extends FragmentWaysContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots in the bindings array. Slots 2 to 6 are found by id. Slot 0
     * (the root) and slot 1 (the empty text) have no entry here, so mapBindings finds them through
     * their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.InformationRow, 2);
        sViewsWithIds.put(ResourceIds.SwipeLayout, 3);
        sViewsWithIds.put(ResourceIds.ListView, 4);
        sViewsWithIds.put(ResourceIds.MyWays_SearchMap_Container, 5);
        sViewsWithIds.put(ResourceIds.TextView_EmptyWays, 6);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    /**
     * All bits start set, so hasPendingBindings is true from construction on. Bit 0x1 means the
     * view model changed and 0x2 means everything is invalid.
     */
    private long mDirtyFlags = -1L;

    public FragmentWaysContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 7 is the highest slot index plus one; a smaller count would leave no room for
        // slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWaysContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (org.mibevel.lib.view.InformationTableRow) bindings[2]
            , (android.widget.ListView) bindings[4]
            , (org.mibevel.lib.view.ListSwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Binding tags are cleared once the views are found. setRootTag then ties the root view to
        // this binding, and invalidateAll runs last so the first pass sees a fully built object.
        this.fragmentWayEmptyTextView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the initial all-ones value. 0x2 lies
                // inside the 0x3 mask, so the next pass sets the visibility even when no view
                // model is set.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing. A
        // value of another type fails the cast with ClassCastException.
        if (org.mibevel.lib.BindingVariables.viewModel == variableId) {
            setViewModel((org.mibevel.lib.ui.mytraffic.viewmodel.MyTrafficViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(org.mibevel.lib.ui.mytraffic.viewmodel.MyTrafficViewModel ViewModel) {
        // The field is written before the flag, so a pass that sees bit 0x1 reads the new model.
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
            // The flags are read and cleared together under the lock, so a bit set after this
            // point triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int emptyTextVisibility = 0;
        boolean viewModelEmptyTextHidden = false;
        org.mibevel.lib.ui.mytraffic.viewmodel.MyTrafficViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves viewModelEmptyTextHidden false.
                if (viewModel != null) {
                    // read viewModel.isEmptyTextHidden()
                    viewModelEmptyTextHidden = viewModel.isEmptyTextHidden();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEmptyTextHidden) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read emptyTextVisibility = (viewModelEmptyTextHidden) ? (8) : (0)
                emptyTextVisibility = ((viewModelEmptyTextHidden) ? (8) : (0));
        }
        // The view is changed only when bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.fragmentWayEmptyTextView.setVisibility(emptyTextVisibility);
        }
    }
}
