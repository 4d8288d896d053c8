/*
 * Binds the roundtrip selection item: two ImageViews with no IDs show drawable resources taken
 * from two integer LiveData of the view model, while the previous and next buttons are only
 * located. Four dirty bits drive the refresh: 0x1 when the available-roundtrips LiveData changes,
 * 0x2 when the selected-roundtrip LiveData changes, 0x4 when setViewModel runs and 0x8 on
 * invalidateAll. executeBindings registers each LiveData as local field 0 or 1, so its changes
 * come back through onFieldChange, set a bit and request a new pass. Each pass recomputes only the
 * image whose inputs are dirty.
 */
package org.mibevel.lib.databinding;

import app.imaging.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.BindingVariables;

public class ListItemPlanningRoundtripSelectionBindingImpl extends ListItemPlanningRoundtripSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the two buttons have IDs; slots 0 to 2 hold the root ConstraintLayout and the two
     * ImageViews, found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.previousButton, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.nextButton, 4);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the mask with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ListItemPlanningRoundtripSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemPlanningRoundtripSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each LiveData registered in executeBindings; slot 4 goes to
        // nextButton and slot 3 to previousButton, matching sViewsWithIds.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xd and 0xe, so a full invalidation refreshes both
                // images.
                mDirtyFlags = 0x8L;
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WayPlanningViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 also lies in both masks: a new view model means both LiveData are fetched again
            // and re-registered against it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration; any other index is
        // ignored and reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvailableRoundtripsImageResourceLiveData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedRoundtripImageResourceLiveData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvailableRoundtripsImageResourceLiveData(MutableLiveData ViewModelAvailableRoundtripsImageResourceLiveData, int fieldId) {
        // Only a change to the whole value (_all) marks the image dirty; returning true tells the
        // base class to schedule a rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                // Bit 0x1 lies only in mask 0xd, so this change refreshes mboundView2 alone.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedRoundtripImageResourceLiveData(MutableLiveData ViewModelSelectedRoundtripImageResourceLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                // Bit 0x2 lies only in mask 0xe, so this change refreshes mboundView1 alone.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a LiveData change during the pass set a new
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        WayPlanningViewModel viewModel = mViewModel;
        LiveData viewModelAvailableRoundtripsImageResourceLiveData = null;
        int viewModelAvailableRoundtripsImageResourceLiveDataUnbox = 0;
        int viewModelSelectedRoundtripImageResourceLiveDataUnbox = 0;
        LiveData viewModelSelectedRoundtripImageResourceLiveData = null;
        // 0xf is the union of all four bits, and the inner tests pick the images. Example: dirty
        // 0x1 passes 0xd (0x8|0x4|0x1) but fails 0xe (0x8|0x4|0x2), so only the
        // available-roundtrips image is recomputed.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelAvailableRoundtripsImageResourceLiveData = viewModel.getAvailableRoundtripsImageResourceLiveData();
                }
                // Registering in slot 0 replaces whatever was observed there before, so the
                // binding follows the LiveData of the current view model.
                updateLiveDataRegistration(0, viewModelAvailableRoundtripsImageResourceLiveData);

                // safeUnbox turns a null value, or a missing LiveData, into 0, which is then
                // passed to setImageRes.
                viewModelAvailableRoundtripsImageResourceLiveDataUnbox = safeUnbox(viewModelAvailableRoundtripsImageResourceLiveData != null ? (Integer) viewModelAvailableRoundtripsImageResourceLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelSelectedRoundtripImageResourceLiveData = viewModel.getSelectedRoundtripImageResourceLiveData();
                }
                updateLiveDataRegistration(1, viewModelSelectedRoundtripImageResourceLiveData);

                viewModelSelectedRoundtripImageResourceLiveDataUnbox = safeUnbox(viewModelSelectedRoundtripImageResourceLiveData != null ? (Integer) viewModelSelectedRoundtripImageResourceLiveData.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // mboundView1 shows the selected roundtrip image and mboundView2 the available one;
            // each write uses the same mask that computed its value, so an image whose inputs are
            // clean never receives the default 0.
            ViewBindingAdapters.setImageRes(this.mboundView1, viewModelSelectedRoundtripImageResourceLiveDataUnbox);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setImageRes(this.mboundView2, viewModelAvailableRoundtripsImageResourceLiveDataUnbox);
        }
    }
}
