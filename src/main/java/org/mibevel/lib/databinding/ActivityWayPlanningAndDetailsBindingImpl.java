/*
 * Binds the way planning and details layout: a map, two floating buttons, a top sheet and a bottom
 * sheet, plus three included sheet bindings. The two view models arrive through
 * setPlanningViewModel and setDetailsViewModel, and each setter stores its model, sets its own
 * dirty bit and requests a rebind. executeBindings snapshots and clears the bits under the lock,
 * passes each changed model to the sheet binding that shows it, and then runs the pending bindings
 * of all three included sheets. The included sheets report whole-binding changes through
 * onFieldChange, which sets one bit per sheet, so hasPendingBindings stays true until the next
 * pass.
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
public class ActivityWayPlanningAndDetailsBindingImpl extends ActivityWayPlanningAndDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root CoordinatorLayout at 0, the two sheet containers at 1 and 2, the
        // included bindings at 3 to 5 and the id-mapped views at 6 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The header layout is included directly in the root view at slot 0, while each sheet
        // content layout is included in its own sheet container at slot 1 or 2.
        sIncludes.setIncludes(0, 
            new String[] {"sheet_header_way_planning"},
            new int[] {5},
            new int[] {org.mibevel.lib.ViewResourceIds.sheetHeaderWayPlanning});
        sIncludes.setIncludes(1, 
            new String[] {"sheet_view_way_planning"},
            new int[] {3},
            new int[] {org.mibevel.lib.ViewResourceIds.sheetViewWayPlanning});
        sIncludes.setIncludes(2, 
            new String[] {"sheet_view_way_details"},
            new int[] {4},
            new int[] {org.mibevel.lib.ViewResourceIds.sheetViewWayDetails});
        // The map view and both floating buttons are located by resource id rather than by
        // position, and are stored at slots 6, 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.mapView, 6);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.floatingBackButton, 7);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.floatingExpandBottomSheetButton, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityWayPlanningAndDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWayPlanningAndDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed, one per included binding, numbered as in onFieldChange.
        // The arguments are taken from the bindings array in constructor order, not in slot order.
        super(bindingComponent, root, 3
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (org.mibevel.lib.view.map.MibevelMapView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (org.mibevel.lib.databinding.SheetViewWayDetailsBinding) bindings[4]
            , (org.mibevel.lib.databinding.SheetHeaderWayPlanningBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (org.mibevel.lib.databinding.SheetViewWayPlanningBinding) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the root and the two sheet containers; the id-mapped views are
        // not touched.
        this.wayDetailsBottomSheet.setTag(null);
        // Each included binding is linked to this one, so their rebinding follows this binding's
        // passes.
        setContainedBinding(this.wayDetailsBottomSheetContentView);
        setContainedBinding(this.wayPlanningHeaderView);
        this.wayPlanningTopSheet.setTag(null);
        setContainedBinding(this.wayPlanningTopSheetContentView);
        setRootTag(root);
        // The field initializer set every dirty bit after super returned; invalidateAll now
        // narrows them to the full-refresh bit 0x20 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside both masks tested by executeBindings, 0x30 and 0x28, so a full
                // refresh pushes both view models to their sheets.
                mDirtyFlags = 0x20L;
        }
        // The included sheets are invalidated as well, so a full refresh reaches views that this
        // class does not bind directly.
        wayPlanningTopSheetContentView.invalidateAll();
        wayDetailsBottomSheetContentView.invalidateAll();
        wayPlanningHeaderView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check order is own flags, then top sheet, bottom sheet and header; the first
            // pending one returns true without asking the rest.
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
        // Returns false for any id other than the two view models, so callers can tell the
        // variable was not taken; a value of the wrong type makes the cast throw
        // ClassCastException.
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
        // The model is stored before its flag is set, so a pass triggered by that flag reads the
        // new model; null is handed on to the details sheet as null.
        this.mDetailsViewModel = DetailsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies property observers of this binding, then schedules a pass instead of binding at
        // once.
        notifyPropertyChanged(BindingVariables.detailsViewModel);
        super.requestRebind();
    }
    @Override
    public void setPlanningViewModel(@Nullable WayPlanningViewModel PlanningViewModel) {
        this.mPlanningViewModel = PlanningViewModel;
        synchronized(this) {
            // Bit 0x8 alone matches mask 0x28 but not 0x30, so only the top sheet receives the new
            // planning model.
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
        switch (localFieldId) {
            case 0 :
                // The cases follow the local field numbering of the three included bindings; any
                // other id reports no change.
                return onChangeWayPlanningHeaderView((org.mibevel.lib.databinding.SheetHeaderWayPlanningBinding) object, fieldId);
            case 1 :
                return onChangeWayPlanningTopSheetContentView((org.mibevel.lib.databinding.SheetViewWayPlanningBinding) object, fieldId);
            case 2 :
                return onChangeWayDetailsBottomSheetContentView((org.mibevel.lib.databinding.SheetViewWayDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWayPlanningHeaderView(org.mibevel.lib.databinding.SheetHeaderWayPlanningBinding WayPlanningHeaderView, int fieldId) {
        // Only whole-binding changes set a bit. Bits 0x1, 0x2 and 0x4 are not tested in
        // executeBindings and serve only to keep hasPendingBindings true until the next pass.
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
            // Snapshot and clear happen under one lock, so a setter called during the pass sets
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model field is read once into a local, so both checks below see the same values.
        WayPlanningViewModel planningViewModel = mPlanningViewModel;
        WayEditViewModel detailsViewModel = mDetailsViewModel;
        // Example: after setDetailsViewModel alone, dirtyFlags is 0x10; 0x10 & 0x30 is nonzero, so
        // the bottom sheet gets the model, while 0x10 & 0x28 is zero, so the top sheet is skipped.
        if ((dirtyFlags & 0x30L) != 0) {
            this.wayDetailsBottomSheetContentView.setViewModel(detailsViewModel);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.wayPlanningTopSheetContentView.setViewModel(planningViewModel);
        }
        // The included bindings run after the models are handed over, so they bind the new models
        // in this same pass; the header gets no model from this class.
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
