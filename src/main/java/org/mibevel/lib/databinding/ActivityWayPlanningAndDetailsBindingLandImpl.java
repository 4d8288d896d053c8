/*
 * Binds the alternative variant of the way planning and details layout, with the same views, view
 * models and dirty-bit scheme as the other implementation but a different view tree. Here the
 * header layout sits inside a LinearLayout at slot 3 instead of directly in the root, which shifts
 * the included bindings and id-mapped views up by one slot. The setters store a model, set its bit
 * and request a rebind. executeBindings snapshots and clears the bits, passes each changed model
 * to its sheet binding and then runs all three included bindings. Whole-binding changes in the
 * included sheets set one bit each through onFieldChange.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.route.WayEditViewModel;
import app.route.WayPlanningViewModel;

import org.mibevel.lib.BindingVariables;

@SuppressWarnings("unchecked")
public class ActivityWayPlanningAndDetailsBindingLandImpl extends ActivityWayPlanningAndDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, the sheet containers at 1 and 2, a LinearLayout at 3, the
        // included bindings at 4 to 6 and the id-mapped views at 7 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The sheet contents are included in their containers at slots 1 and 2, while the header
        // is included inside the LinearLayout at slot 3 rather than in the root.
        sIncludes.setIncludes(1, 
            new String[] {"sheet_view_way_planning"},
            new int[] {4},
            new int[] {org.mibevel.lib.ViewResourceIds.sheetViewWayPlanning});
        sIncludes.setIncludes(2, 
            new String[] {"sheet_view_way_details"},
            new int[] {5},
            new int[] {org.mibevel.lib.ViewResourceIds.sheetViewWayDetails});
        sIncludes.setIncludes(3, 
            new String[] {"sheet_header_way_planning"},
            new int[] {6},
            new int[] {org.mibevel.lib.ViewResourceIds.sheetHeaderWayPlanning});
        // The map view and the two floating buttons are found by resource id and stored in slots
        // 7, 8 and 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.mapView, 7);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.floatingBackButton, 8);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.floatingExpandBottomSheetButton, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivityWayPlanningAndDetailsBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityWayPlanningAndDetailsBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, one per included binding. The slot numbers differ from the
        // other implementation, but the base class receives the same kinds of views in the same
        // constructor order.
        super(bindingComponent, root, 3
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (org.mibevel.lib.view.map.MibevelMapView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (org.mibevel.lib.databinding.SheetViewWayDetailsBinding) bindings[5]
            , (org.mibevel.lib.databinding.SheetHeaderWayPlanningBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (org.mibevel.lib.databinding.SheetViewWayPlanningBinding) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The LinearLayout that holds the header has no public field; in this class it is used
        // only to clear its tag here.
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.wayDetailsBottomSheet.setTag(null);
        // Links each included binding to this one, so their rebinding is driven from this binding.
        setContainedBinding(this.wayDetailsBottomSheetContentView);
        setContainedBinding(this.wayPlanningHeaderView);
        this.wayPlanningTopSheet.setTag(null);
        setContainedBinding(this.wayPlanningTopSheetContentView);
        setRootTag(root);
        // Replaces the all-bits value left by the field initializer with the full-refresh bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any narrower bits; 0x20 matches both masks in
                // executeBindings, so both sheets receive their models on the next pass.
                mDirtyFlags = 0x20L;
        }
        // Invalidating the included sheets too makes a full refresh reach every view they bind.
        wayPlanningTopSheetContentView.invalidateAll();
        wayDetailsBottomSheetContentView.invalidateAll();
        wayPlanningHeaderView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags come first, then top sheet, bottom sheet and header; the first pending one
            // ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (wayPlanningTopSheetContentView.hasPendingBindings()) {
            return true;
        }
        if (wayDetailsBottomSheetContentView.hasPendingBindings()) {
            return true;
        }
        if (wayPlanningHeaderView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the planning and details ids are accepted; any other id returns false, and a
        // mismatched value type makes the cast throw.
        boolean variableSet = true;
        if (BindingVariables.planningViewModel == variableId) {
            setPlanningViewModel((WayPlanningViewModel) variable);
        }
        else if (BindingVariables.detailsViewModel == variableId) {
            setDetailsViewModel((WayEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailsViewModel(@Nullable WayEditViewModel DetailsViewModel) {
        // The model is stored before the flag, so the pass this flag triggers binds the new value,
        // including null.
        this.mDetailsViewModel = DetailsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies property observers, then schedules a pass rather than binding immediately.
        notifyPropertyChanged(BindingVariables.detailsViewModel);
        super.requestRebind();
    }
    @Override
    public void setPlanningViewModel(@Nullable WayPlanningViewModel PlanningViewModel) {
        this.mPlanningViewModel = PlanningViewModel;
        synchronized(this) {
            // Bit 0x8 matches mask 0x28 only, so the next pass updates the top sheet and leaves
            // the bottom sheet's model as it was.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.planningViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        wayPlanningTopSheetContentView.setLifecycleOwner(lifecycleOwner);
        wayDetailsBottomSheetContentView.setLifecycleOwner(lifecycleOwner);
        wayPlanningHeaderView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 2 match the three included bindings; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWayPlanningHeaderView((org.mibevel.lib.databinding.SheetHeaderWayPlanningBinding) object, fieldId);
            case 1 :
                return onChangeWayPlanningTopSheetContentView((org.mibevel.lib.databinding.SheetViewWayPlanningBinding) object, fieldId);
            case 2 :
                return onChangeWayDetailsBottomSheetContentView((org.mibevel.lib.databinding.SheetViewWayDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWayPlanningHeaderView(org.mibevel.lib.databinding.SheetHeaderWayPlanningBinding WayPlanningHeaderView, int fieldId) {
        // Only a whole-binding change marks this header bit; the bit is never tested in
        // executeBindings and only keeps hasPendingBindings true until the next pass.
        if (fieldId == BindingVariables.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWayPlanningTopSheetContentView(org.mibevel.lib.databinding.SheetViewWayPlanningBinding WayPlanningTopSheetContentView, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWayDetailsBottomSheetContentView(org.mibevel.lib.databinding.SheetViewWayDetailsBinding WayDetailsBottomSheetContentView, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means bits set during the pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WayPlanningViewModel planningViewModel = mPlanningViewModel;
        WayEditViewModel detailsViewModel = mDetailsViewModel;
        // Example: if both setters ran since the last pass, dirtyFlags is 0x18; 0x18 & 0x30 gives
        // 0x10 and 0x18 & 0x28 gives 0x08, so both sheets receive their models.
        if ((dirtyFlags & 0x30L) != 0) {
            this.wayDetailsBottomSheetContentView.setViewModel(detailsViewModel);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.wayPlanningTopSheetContentView.setViewModel(planningViewModel);
        }
        // The included bindings run after the models are passed on, so they bind them in this same
        // pass; the header receives no model here.
        executeBindingsOn(wayPlanningTopSheetContentView);
        executeBindingsOn(wayDetailsBottomSheetContentView);
        executeBindingsOn(wayPlanningHeaderView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wayPlanningHeaderView
        flag 1 (0x2L): wayPlanningTopSheetContentView
        flag 2 (0x4L): wayDetailsBottomSheetContentView
        flag 3 (0x8L): planningViewModel
        flag 4 (0x10L): detailsViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
