/*
 * Binds the start/target planning sheet to a WayPlanningViewModel. The root holds one included
 * routing profile binding, four views matched by id and an inner LinearLayout whose visibility
 * follows getCanCalculateLive. setViewModel and changes to that LiveData set bits in mDirtyFlags
 * and request a rebind. executeBindings consumes the bits, re-registers the LiveData, sets the
 * visibility and hands the view model to the include, then runs the include's own pending
 * bindings.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.BindingVariables;
import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public class SheetViewWayPlanningStartTargetBindingImpl extends SheetViewWayPlanningStartTargetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven slots: 0 and 1 are the LinearLayouts, 2 is the routing profile include,
        // and 3 to 6 are views matched by id. The constructor's casts depend on these indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"radio_group_routing_profile"},
                new int[]{2}, new int[]{ViewResourceIds.radio_group_routing_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.waypointRecyclerView, 3);
        sViewsWithIds.put(ResourceIdsMany.addWaypointImageButton, 4);
        sViewsWithIds.put(ResourceIdsMany.addWaypointTextView, 5);
        sViewsWithIds.put(ResourceIdsMany.switchDirectionImageButton, 6);
    }

    /**
     * Bits: 0x1 is the routing profile include, 0x2 the can-calculate LiveData, 0x4 the view model
     * and 0x8 full invalidation. Unlike the roundtrip sheet, local id 0 here is the include and id
     * 1 is the LiveData.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    public SheetViewWayPlanningStartTargetBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private SheetViewWayPlanningStartTargetBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Two local fields are observed: id 0 is the include and id 1 is the LiveData registered
        // in executeBindings.
        super(component, view, 2, (ImageButton) bindings[4], (TextView) bindings[5],
                (RadioGroupRoutingProfileBinding) bindings[2], (ImageButton) bindings[6],
                (RecyclerView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        // Makes the include's rebind requests go through this binding.
        setContainedBinding(routingProfileLayout);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both masks, 0xe and 0xc, so the next pass sets the visibility and passes
            // the view model again.
            mDirtyFlags = 8L;
        }
        routingProfileLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (routingProfileLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include observes its LiveData under the same owner.
        routingProfileLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These cases must match the ids used at registration: the LiveData is registered with id
        // 1 in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeRoutingProfileLayout((RadioGroupRoutingProfileBinding) object, fieldId);
            case 1:
                return onChangeViewModelIsAddTargetViewVisibleLiveData((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelIsAddTargetViewVisibleLiveData(MutableLiveData viewModelIsAddTargetViewVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                // 0x2 falls inside mask 0xe, so a new can-calculate value re-runs only the
                // visibility step.
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRoutingProfileLayout(RadioGroupRoutingProfileBinding routingProfileLayout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                // 0x1 lies in neither mask, so a change inside the include only reaches
                // executeBindingsOn.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((WayPlanningViewModel) variable);
        } else {
            // Any id other than viewModel is rejected and nothing is stored.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WayPlanningViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 falls inside both 0xe and 0xc, so the visibility and the include's view model
            // are both refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int boundViewModelIsAddTargetViewVisibleViewGONEViewVISIBLE = 0;
        boolean viewModelCanCalculateSafeUnbox = false;
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelCanCalculateLive = null;
        WayPlanningViewModel viewModel = mViewModel;

        // 0xe means the LiveData changed, the view model was replaced, or everything was
        // invalidated.
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
                viewModelCanCalculateLive = viewModel.getCanCalculateLive();
            }
            // With null, the earlier observer is removed, so a replaced view model stops driving
            // the visibility.
            updateLiveDataRegistration(1, viewModelCanCalculateLive);

            // A null view model, null LiveData or null value all become false.
            viewModelCanCalculateSafeUnbox = ViewDataBinding.safeUnbox(viewModelCanCalculateLive != null ? (Boolean) viewModelCanCalculateLive.getValue() : null);
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModelCanCalculateSafeUnbox) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // Example: if getCanCalculateLive holds true, the result is VISIBLE; if it holds false
            // or null, the result is GONE.
            boundViewModelIsAddTargetViewVisibleViewGONEViewVISIBLE = viewModelCanCalculateSafeUnbox ? View.VISIBLE : View.GONE;
        }
        if ((0xeL & dirtyFlags) != 0) {
            this.mboundView1.setVisibility(boundViewModelIsAddTargetViewVisibleViewGONEViewVISIBLE);
        }
        // The include receives the view model only when the model was replaced or everything was
        // invalidated. A LiveData change alone does not pass it again.
        if ((dirtyFlags & 0xcL) != 0) {
            this.routingProfileLayout.setViewModel(viewModel);
        }
        // The include's own pending bindings run after this sheet's views are updated.
        executeBindingsOn(routingProfileLayout);
    }

}
