/*
 * Implements SheetViewWayPlanningBinding: it maps the inflated views into fields, records what
 * changed as bits in mDirtyFlags, and in executeBindings passes the view model to the two included
 * bindings and sets their visibility from the current routing mode. Changes come from
 * setViewModel, from the routingModeLive LiveData observed through updateLiveDataRegistration, and
 * from the included bindings reporting BR.all. Each change sets a bit and leads to a rebind. The
 * methods that affect the included bindings (invalidateAll, hasPendingBindings, setLifecycleOwner,
 * executeBindings) forward to both of them, so they stay in step with this binding.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.BR;
import org.mibevel.lib.ResourceIdsMany;

public class SheetViewWayPlanningBindingImpl extends SheetViewWayPlanningBinding {
    
    /**
     * Sized for seven binding slots. Slot 1 holds two includes, start target at slot 2 and
     * roundtrip at slot 3, so mapBindings puts their bindings there.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"sheet_view_way_planning_start_target", "sheet_view_way_planning_roundtrip"},
            new int[] {2, 3},
            new int[] {org.mibevel.lib.ViewResourceIds.sheet_view_way_planning_start_target,org.mibevel.lib.ViewResourceIds.sheet_view_way_planning_roundtrip});
        // Maps view ids to slots 4, 5 and 6. Slots 0 and 1 are filled from views tagged for
        // binding, and the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.top_sheet_grabber, 4);
        sViewsWithIds.put(ResourceIdsMany.top_sheet_scroll_view, 5);
        sViewsWithIds.put(ResourceIdsMany.way_planning_top_sheet_grabber_spacing, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    
    public SheetViewWayPlanningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 7 entries laid out by sIncludes and
        // sViewsWithIds, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SheetViewWayPlanningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three observed ids 0, 1 and 2 handled in
        // onFieldChange. The slots match the setIncludes order: 3 is roundtrip and 2 is start
        // target.
        super(bindingComponent, root, 3
            , (org.mibevel.lib.databinding.SheetViewWayPlanningRoundtripBinding) bindings[3]
            , (org.mibevel.lib.databinding.SheetViewWayPlanningStartTargetBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this view for mapping, so it no longer looks like an unbound
        // tagged view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of each included binding, so their rebind requests are
        // handled through this binding.
        setContainedBinding(this.roundtripPlanningSheetLayout);
        setContainedBinding(this.startTargetPlanningSheetLayout);
        // Stores this binding in the root's tag, so later lookups of the binding for that root
        // find this instance.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings runs every block.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-invalidation mark. Both masks tested in executeBindings
                // (0x1a and 0x18) contain it, so this one bit re-runs every block. Assigning
                // instead of OR-ing loses nothing, because all blocks run anyway.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too, so their own expressions are evaluated again
        // on the next pass.
        startTargetPlanningSheetLayout.invalidateAll();
        roundtripPlanningSheetLayout.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Only the read of this binding's own flags is locked; the included bindings are asked
        // afterwards and report their own pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (startTargetPlanningSheetLayout.hasPendingBindings()) {
            return true;
        }
        if (roundtripPlanningSheetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.viewModel and false for any other id. A value that is not a
        // WayPlanningViewModel fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WayPlanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WayPlanningViewModel ViewModel) {
        // Sets bit 0x8, which is in both masks, so the next pass re-reads the routing mode and
        // passes the new model to the included bindings. notifyPropertyChanged informs observers
        // of the @Bindable property, and requestRebind schedules the pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The super call comes first so this binding's own LiveData observation uses the owner;
        // forwarding gives both included bindings the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        startTargetPlanningSheetLayout.setLifecycleOwner(lifecycleOwner);
        roundtripPlanningSheetLayout.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids map to dirty bits: 0 to 0x1, 1 to 0x2 and 2 to 0x4. Returning true asks
        // for a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeRoundtripPlanningSheetLayout((org.mibevel.lib.databinding.SheetViewWayPlanningRoundtripBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPlanningModeLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeStartTargetPlanningSheetLayout((org.mibevel.lib.databinding.SheetViewWayPlanningStartTargetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoundtripPlanningSheetLayout(org.mibevel.lib.databinding.SheetViewWayPlanningRoundtripBinding RoundtripPlanningSheetLayout, int fieldId) {
        // Only a BR.all notification counts; any other field id is ignored and returns false.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlanningModeLiveData(androidx.lifecycle.MutableLiveData ViewModelPlanningModeLiveData, int fieldId) {
        // Bit 0x2 is part of mask 0x1a, so a new LiveData value re-reads the routing mode and
        // updates both visibilities.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartTargetPlanningSheetLayout(org.mibevel.lib.databinding.SheetViewWayPlanningStartTargetBinding StartTargetPlanningSheetLayout, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WayPlanningViewModel viewModel = mViewModel;
        LiveData<?> viewModelRoutingModeLive = null;
        int viewModelRoutingModeLiveDataRoundtripRoutingVISIBROUNDTRIPRO1 = 0;
        WayPlanningViewModel.RoutingMode viewModelRoutingModeLiveDataValue = null;
        int viewModelRoutingModeLiveDataStartTargetRoutingVISIBSTARTTA = 0;
        boolean viewModelRoutingModeLiveDataVALUEROUNDTRIPEQUA = false;
        boolean viewModelRoutingModeLiveDataVALUESTARTTAREQUA = false;

        // 0x1a is the sum of 0x2 (routingModeLive), 0x8 (view model) and 0x10 (full invalidation);
        // any one of them re-evaluates the routing mode.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.routingModeLive
                    viewModelRoutingModeLive = viewModel.getRoutingModeLive();
                }
                // Moves observation to the current LiveData, or stops observing when it is null,
                // under local id 1, which onFieldChange case 1 handles.
                updateLiveDataRegistration(1, viewModelRoutingModeLive);

                // A null view model or LiveData leaves the value null, so both comparisons are
                // false and both included layouts get 8 (View.GONE).
                if (viewModelRoutingModeLive != null) {
                    // read viewModel.routingModeLive.value
                    viewModelRoutingModeLiveDataValue = (WayPlanningViewModel.RoutingMode) viewModelRoutingModeLive.getValue();
                }

                // read viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING
                viewModelRoutingModeLiveDataVALUESTARTTAREQUA = (viewModelRoutingModeLiveDataValue) == (WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING);
                // read viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING
                viewModelRoutingModeLiveDataVALUEROUNDTRIPEQUA = (viewModelRoutingModeLiveDataValue) == (WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelRoutingModeLiveDataVALUESTARTTAREQUA) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelRoutingModeLiveDataVALUEROUNDTRIPEQUA) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING ? 0 : 8
                viewModelRoutingModeLiveDataStartTargetRoutingVISIBSTARTTA = ((viewModelRoutingModeLiveDataVALUESTARTTAREQUA) ? (0) : (8));

                // read viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING ? 0 : 8
                viewModelRoutingModeLiveDataRoundtripRoutingVISIBROUNDTRIPRO1 = ((viewModelRoutingModeLiveDataVALUEROUNDTRIPEQUA) ? (0) : (8));
        }
        // 0x18 is only the view model bit and the full-invalidation bit; a routing-mode change
        // alone does not pass the model again, because the included bindings already hold it.
        if ((dirtyFlags & 0x18L) != 0) {

                this.roundtripPlanningSheetLayout.setViewModel(viewModel);
                this.startTargetPlanningSheetLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // 0 is View.VISIBLE and 8 is View.GONE. For example, if the value is
            // ROUNDTRIP_ROUTING, roundtrip gets 0 and start target gets 8; if it is
            // START_TARGET_ROUTING, the reverse happens.
            this.roundtripPlanningSheetLayout.getRoot().setVisibility(viewModelRoutingModeLiveDataRoundtripRoutingVISIBROUNDTRIPRO1);
            this.startTargetPlanningSheetLayout.getRoot().setVisibility(viewModelRoutingModeLiveDataStartTargetRoutingVISIBSTARTTA);
        }
        // Runs on every pass, whatever the flags say, so the included bindings apply the model
        // they were just given within this same pass.
        executeBindingsOn(startTargetPlanningSheetLayout);
        executeBindingsOn(roundtripPlanningSheetLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roundtripPlanningSheetLayout
        flag 1 (0x2L): viewModel.routingModeLive
        flag 2 (0x4L): startTargetPlanningSheetLayout
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING ? 0 : 8
        flag 6 (0x40L): viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING ? 0 : 8
        flag 7 (0x80L): viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING ? 0 : 8
        flag 8 (0x100L): viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING ? 0 : 8
    flag mapping end*/
}
