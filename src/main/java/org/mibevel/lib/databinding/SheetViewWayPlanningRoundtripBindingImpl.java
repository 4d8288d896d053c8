/*
 * Binds the roundtrip planning sheet to a WayPlanningViewModel. The inflated layout is mapped into
 * four included child bindings, two views found by id and two LinearLayouts. Setting the view
 * model, or a change in the LiveData it supplies, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then reads and clears those bits, shows or hides the inner LinearLayout, and
 * passes the view model down to three of the includes. Lifecycle owner, invalidation and
 * pending-binding checks are forwarded to all four includes, so the sheet and its children refresh
 * together.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.BindingVariables;
import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public class SheetViewWayPlanningRoundtripBindingImpl extends SheetViewWayPlanningRoundtripBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eight binding slots: 0 and 1 are the two LinearLayouts, 2 to 5 are the
        // included layouts, and 6 and 7 are the views matched by id. The constructor's casts
        // depend on these indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root in slot 0 hosts three includes, which go into slots 2, 3 and 4.
        sIncludes.setIncludes(0,
                new String[]{"radio_group_roundtrip_routing_profile", "list_item_planning_element", "list_item_planning_roundtrip_length"},
                new int[]{2, 3, 4}, new int[]{ViewResourceIds.radio_group_roundtrip_routing_profile, ViewResourceIds.list_item_planning_element, ViewResourceIds.list_item_planning_roundtrip_length});
        // Slot 1 wraps only the selection include in slot 5, so hiding this LinearLayout hides the
        // selection layout with it.
        sIncludes.setIncludes(1,
                new String[]{"list_item_planning_roundtrip_selection"},
                new int[]{5}, new int[]{ViewResourceIds.list_item_planning_roundtrip_selection});
        // Views that are only found by resource id land in slots 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.roundtripConstraintLayout, 6);
        sViewsWithIds.put(ResourceIdsMany.switchDirectionImageButton, 7);
    }

    /**
     * Bits: 0x1 is the visibility LiveData, 0x2 the length include, 0x4 the routing profile
     * include, 0x8 the waypoint include, 0x10 the selection include, 0x20 the view model and 0x40
     * full invalidation. The field starts with every bit set, and the constructor's invalidateAll
     * replaces that with 0x40.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    public SheetViewWayPlanningRoundtripBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private SheetViewWayPlanningRoundtripBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Five local fields are observed: id 0 is the LiveData and ids 1 to 4 are the included
        // bindings, matching the cases in onFieldChange.
        super(component, view, 5, (ListItemPlanningRoundtripLengthBinding) bindings[4],
                (RadioGroupRoundtripRoutingProfileBinding) bindings[2], (ListItemPlanningRoundtripSelectionBinding) bindings[5],
                (ListItemPlanningElementBinding) bindings[3], (ImageButton) bindings[7], (ConstraintLayout) bindings[6]);
        mboundView0 = (LinearLayout) bindings[0];
        // The view's tag is cleared now that the field holds the view.
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        // Each include is registered as contained in this binding, so a rebind it requests goes
        // through this binding.
        setContainedBinding(roundtripLengthLayout);
        setContainedBinding(roundtripRoutingProfileLayout);
        setContainedBinding(roundtripSelectionLayout);
        setContainedBinding(roundtripWaypointLayout);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies inside both executeBindings masks, 0x61 and 0x60, so the next pass redoes
            // the visibility and passes the view model again.
            mDirtyFlags = 64L;
        }
        // The includes are invalidated too, because their own flags decide what they rebind when
        // executeBindingsOn runs them.
        roundtripRoutingProfileLayout.invalidateAll();
        roundtripWaypointLayout.invalidateAll();
        roundtripLengthLayout.invalidateAll();
        roundtripSelectionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work counts whether it sits in this binding or in any include.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (roundtripRoutingProfileLayout.hasPendingBindings()) {
            return true;
        }
        if (roundtripWaypointLayout.hasPendingBindings()) {
            return true;
        }
        if (roundtripLengthLayout.hasPendingBindings()) {
            return true;
        }
        if (roundtripSelectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the includes observe their LiveData under the same owner as the sheet.
        super.setLifecycleOwner(lifecycleOwner);
        roundtripRoutingProfileLayout.setLifecycleOwner(lifecycleOwner);
        roundtripWaypointLayout.setLifecycleOwner(lifecycleOwner);
        roundtripLengthLayout.setLifecycleOwner(lifecycleOwner);
        roundtripSelectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets one dirty bit only when the whole object changed (_all) and returns
        // true. Any other fieldId, or an unknown localFieldId, returns false and leaves the flags
        // unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsRoundtripSelectionVisibleLiveData((MutableLiveData) object, fieldId);
            case 1:
                return onChangeRoundtripLengthLayout((ListItemPlanningRoundtripLengthBinding) object, fieldId);
            case 2:
                return onChangeRoundtripRoutingProfileLayout((RadioGroupRoundtripRoutingProfileBinding) object, fieldId);
            case 3:
                return onChangeRoundtripWaypointLayout((ListItemPlanningElementBinding) object, fieldId);
            case 4:
                return onChangeRoundtripSelectionLayout((ListItemPlanningRoundtripSelectionBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelIsRoundtripSelectionVisibleLiveData(MutableLiveData viewModelIsRoundtripSelectionVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                // 0x1 falls inside mask 0x61, so the next pass re-reads the LiveData and updates
                // the visibility.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRoundtripLengthLayout(ListItemPlanningRoundtripLengthBinding roundtripLengthLayout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                // 0x2, like 0x4, 0x8 and 0x10 set by the other include handlers, lies in neither
                // executeBindings mask, so a change inside an include only leads to the
                // executeBindingsOn calls.
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRoundtripRoutingProfileLayout(RadioGroupRoundtripRoutingProfileBinding roundtripRoutingProfileLayout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRoundtripWaypointLayout(ListItemPlanningElementBinding roundtripWaypointLayout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRoundtripSelectionLayout(ListItemPlanningRoundtripSelectionBinding roundtripSelectionLayout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted. For any other id the method returns false and stores
        // nothing.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((WayPlanningViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WayPlanningViewModel viewModel) {
        // The reference is stored before the bit is set, so the next pass reads the new model.
        // Null is allowed and ends in GONE.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Listeners on this binding hear of the new viewModel before the pass is scheduled.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int boundViewModelIsRoundtripSelectionVisibilityViewGONEViewVISIBLE = 0;
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set while binding runs survive
        // for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelIsRoundtripSelectionVisibleLiveData = null;
        WayPlanningViewModel viewModel = mViewModel;
        boolean viewModelIsRoundtripSelectionVisibleSafeUnbox = false;

        // 0x61 means the LiveData changed, the view model was replaced, or everything was
        // invalidated.
        if ((dirtyFlags & 0x61L) != 0) {

            if (viewModel != null) {
                // The visibility below is driven by the value of getHasRoundtripsLive.
                viewModelIsRoundtripSelectionVisibleLiveData = viewModel.getHasRoundtripsLive();
            }
            // Moves the observer to the current LiveData under local id 0. With null, the previous
            // registration is dropped, so a replaced view model no longer drives the visibility.
            updateLiveDataRegistration(0, viewModelIsRoundtripSelectionVisibleLiveData);

            // safeUnbox turns a null Boolean into false, so a missing view model, a missing
            // LiveData or an unset value all read as false.
            viewModelIsRoundtripSelectionVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsRoundtripSelectionVisibleLiveData != null ? (Boolean) viewModelIsRoundtripSelectionVisibleLiveData.getValue() : null);
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelIsRoundtripSelectionVisibleSafeUnbox) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // Example: if getHasRoundtripsLive holds true, the result is VISIBLE; if it holds
            // false or null, the result is GONE.
            boundViewModelIsRoundtripSelectionVisibilityViewGONEViewVISIBLE = viewModelIsRoundtripSelectionVisibleSafeUnbox ? View.VISIBLE : View.GONE;
        }
        if ((0x61L & dirtyFlags) != 0) {
            this.mboundView1.setVisibility(boundViewModelIsRoundtripSelectionVisibilityViewGONEViewVISIBLE);
        }
        // Only the length, routing profile and selection includes receive the view model, and only
        // when it was replaced or everything was invalidated. The waypoint include is not given
        // one by this class.
        if ((dirtyFlags & 0x60L) != 0) {
            this.roundtripLengthLayout.setViewModel(viewModel);
            this.roundtripRoutingProfileLayout.setViewModel(viewModel);
            this.roundtripSelectionLayout.setViewModel(viewModel);
        }
        // Each include's pending bindings run straight after this sheet's own views are updated.
        executeBindingsOn(roundtripRoutingProfileLayout);
        executeBindingsOn(roundtripWaypointLayout);
        executeBindingsOn(roundtripLengthLayout);
        executeBindingsOn(roundtripSelectionLayout);
    }

}
