/*
 * Binds the user-report layout variant by mapping the inflated view tree into a five-slot array
 * and handing the sheet container, the included sheet binding, the map view and the toolbar
 * binding to the base class. There are no variables to bind here. Invalidation, lifecycle and
 * rebinding are forwarded to the single included sheet binding. The dirty flags only record that
 * the sheet binding changed as a whole or that a full refresh was asked for, and executeBindings
 * clears them and leaves the work to the sheet binding.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.mibevel.lib.BindingVariables;

@SuppressWarnings("unchecked")
public class ActivityUserReportBindingLandImpl extends ActivityUserReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in the bindings array; the included sheet layout lies inside the view at slot
        // 1, and its binding is stored at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"sheet_view_user_report"},
            new int[] {3},
            new int[] {org.mibevel.lib.ViewResourceIds.sheetViewUserReport});
        // These views are found by resource id rather than by position: the toolbar goes to slot 2
        // and the map view to slot 4, which the private constructor reads back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.mapView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserReportBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array that the private constructor unpacks
        // slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityUserReportBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single case in onFieldChange.
        // Slot 2 is wrapped in a toolbar binding only when that view was found; otherwise the
        // toolbar field is null.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (org.mibevel.lib.databinding.SheetViewUserReportBinding) bindings[3]
            , (org.mibevel.lib.view.map.MibevelMapView) bindings[4]
            , (bindings[2] != null) ? org.mibevel.lib.databinding.ToolbarBinding.bind((View) bindings[2]) : null
            );
        this.bottomSheet.setTag(null);
        // Links the included sheet binding to this one, so its rebinding is driven from here.
        setContainedBinding(this.bottomSheetContentView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By now the field initializer has set every dirty bit; invalidateAll replaces them with
        // the single full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any narrower pending bits are dropped in favour of the
                // full-refresh bit 0x2.
                mDirtyFlags = 0x2L;
        }
        bottomSheetContentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first; after that the sheet binding's answer
            // becomes this binding's answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomSheetContentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since this class keeps no variable
        // fields.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The sheet binding gets the same owner, so both observe under one lifecycle.
        bottomSheetContentView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included sheet binding; any other id is not observed and
                // reports no change.
                return onChangeBottomSheetContentView((org.mibevel.lib.databinding.SheetViewUserReportBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetContentView(org.mibevel.lib.databinding.SheetViewUserReportBinding BottomSheetContentView, int fieldId) {
        // Only a change to the whole sheet binding sets bit 0x1; a single-property change returns
        // false and leaves the flags alone.
        if (fieldId == BindingVariables.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because no view here depends on them; all
            // binding work is delegated to the sheet binding.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomSheetContentView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheetContentView
        flag 1 (0x2L): null
    flag mapping end*/
}
