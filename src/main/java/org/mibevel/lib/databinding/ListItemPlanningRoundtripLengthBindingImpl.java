/*
 * Binds one list item in which a single view, a text view with no ID, shows the view model's
 * waypoint prefix; the other two views are only located by ID and passed to the base class. A long
 * bit mask records what must be refreshed: bit 0x1 when setViewModel runs and bit 0x2 when
 * invalidateAll runs. requestRebind schedules executeBindings, which copies and clears the mask
 * under the lock, then reads the prefix and writes the text if either bit was set. No observable
 * fields are tracked, so later changes inside the view model show only after another setViewModel
 * or invalidateAll.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.BindingVariables;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ListItemPlanningRoundtripLengthBindingImpl extends ListItemPlanningRoundtripLengthBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two view IDs to their slots in the bindings array; slot 0 is the root layout and
     * slot 1 the text view with no ID, found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.lengthTextView, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.lengthSeekBar, 3);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemPlanningRoundtripLengthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the text view with no ID, and the two views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemPlanningRoundtripLengthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this layout observes no LiveData or observable objects, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.lengthLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The view was located through its tag, so the tag is cleared once the reference is held.
        this.mboundView1.setTag(null);
        // Stores this binding on the root view; invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x2 replaces any earlier bits, and 0x2 alone is enough
                // because executeBindings tests the combined mask 0x3.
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
        if (BindingVariables.viewModel == variableId) {
            setViewModel((WayPlanningViewModel) variable);
        }
        else {
            // Any other variable id returns false, so callers can tell the id does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WayPlanningViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit; notifyPropertyChanged then tells registered
            // listeners that viewModel changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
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
            // Clearing inside the lock means a change that arrives during binding sets a fresh bit
            // and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        WayPlanningViewModel viewModel = mViewModel;
        java.lang.String viewModelWaypointPrefix = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model the prefix stays null, and that null is what the text adapter
            // receives.
            if (viewModel != null) {
                viewModelWaypointPrefix = viewModel.getWaypointPrefix();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelWaypointPrefix);
        }
    }
}
