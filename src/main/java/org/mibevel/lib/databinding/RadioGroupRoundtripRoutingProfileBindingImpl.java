/*
 * Keeps the visibility of five radio buttons in a roundtrip routing-profile layout in step with
 * five Boolean LiveData values read from a WayPlanningViewModel. The constructor maps the inflated
 * views and then calls invalidateAll to schedule the first pass. setViewModel and the five
 * per-slot change handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits, re-reads only the LiveData whose own bit or a shared bit is
 * set, re-registers its observation, and turns each value into VISIBLE or GONE on one button. When
 * a block runs, a missing view model, LiveData or value yields GONE.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.BindingVariables;
import org.mibevel.lib.ResourceIdsMany;

public class RadioGroupRoundtripRoutingProfileBindingImpl extends RadioGroupRoundtripRoutingProfileBinding {

    /**
     * No included layouts, so mapBindings gets null here and only handles views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the radio group's resource id to slot 6 of the bindings array, so mapBindings finds it
     * by id; the other slots are filled from the layout itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.roundtripRoutingProfileRadioGroup, 6);
    }
    /**
     * Root LinearLayout from slot 0; this class clears its tag but binds no expression to it.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The 7 is the size of the bindings array: root at 0, five radio buttons at 1 to 5, radio
     * group at 6, matching the id entry above.
     */
    public RadioGroupRoundtripRoutingProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RadioGroupRoundtripRoutingProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, slots 0 to 4, which must match the cases
        // in onFieldChange and the updateLiveDataRegistration calls. Each array entry is cast to
        // the view type the super constructor expects, so a layout whose view at an index has
        // another type fails here with a ClassCastException.
        super(bindingComponent, root, 5
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            );
        // Tags on the mapped views are cleared once mapping is done; setRootTag then ties this
        // binding to the root view.
        this.dailyRoundtripRoutingRadioButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtbRoundtripRoutingRadioButton.setTag(null);
        this.racerRoundtripRoutingRadioButton.setTag(null);
        this.spedelecRoundtripRoutingRadioButton.setTag(null);
        this.tourismRoundtripRoutingRadioButton.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, because the pass it schedules reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the constructor replaces the all-ones start value with
                // just 0x40. That bit is in every mask executeBindings tests (0x61, 0x62, 0x64,
                // 0x68, 0x70), so one bit forces all five LiveData to be re-read, e.g. 0x40 & 0x62
                // = 0x40, not zero.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending; executeBindings is what resets the field to zero.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; a value of another type throws on the cast, and any
        // other id returns false with no state changed.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((WayPlanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WayPlanningViewModel ViewModel) {
        // The reference is stored before the bit is set, so a pass started by the bit reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every per-button mask, so a new or null view model re-reads and
            // re-registers all five LiveData.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners of the @Bindable viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the first argument of updateLiveDataRegistration in
        // executeBindings: 0 racer, 1 tourism, 2 daily, 3 spedelec, 4 mtb. An unknown slot returns
        // false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRacerRoutingProfileVisibleLiveData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelIsTourismRoutingProfileVisibleLiveData((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelIsDailyRoutingProfileVisibleLiveData((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelIsSpedelecRoutingProfileVisibleLiveData((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelIsMtbRoutingProfileVisibleLiveData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value notification (fieldId equal to _all) marks anything. Slot 0 sets bit 0x1,
     * which only the 0x61 mask tests, so just the racer button is refreshed. Returning true tells
     * the caller a rebind is needed; any other field id returns false.
     */
    private boolean onChangeViewModelIsRacerRoutingProfileVisibleLiveData(MutableLiveData ViewModelIsRacerRoutingProfileVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, tested only by the 0x62 mask, so only the tourism button is refreshed.
     */
    private boolean onChangeViewModelIsTourismRoutingProfileVisibleLiveData(MutableLiveData ViewModelIsTourismRoutingProfileVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, tested only by the 0x64 mask of the daily button.
     */
    private boolean onChangeViewModelIsDailyRoutingProfileVisibleLiveData(MutableLiveData ViewModelIsDailyRoutingProfileVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, tested only by the 0x68 mask of the spedelec button.
     */
    private boolean onChangeViewModelIsSpedelecRoutingProfileVisibleLiveData(MutableLiveData ViewModelIsSpedelecRoutingProfileVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, tested only by the 0x70 mask of the mtb button.
     */
    private boolean onChangeViewModelIsMtbRoutingProfileVisibleLiveData(MutableLiveData ViewModelIsMtbRoutingProfileVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the same lock the setters use, so a change that lands
        // during this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelIsRacerRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsTourismRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsDailyRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsSpedelecRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsMtbRoutingProfileVisibleLiveData = null;
        boolean viewModelIsRacerRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsTourismRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsDailyRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsMtbRoutingProfileVisibleLiveDataGetValue = false;
        int viewModelIsRacerRoutingVisibilityViewGone = 0;
        int viewModelIsTourismRoutingVisibilityViewGone = 0;
        int viewModelIsDailyRoutingVisibilityViewGone = 0;
        int viewModelIsSpedelecRoutingVisibilityViewGone = 0;
        int viewModelIsMtbRoutingVisibilityViewGone = 0;
        // Read once so all five lookups use the same instance even if setViewModel runs meanwhile.
        WayPlanningViewModel viewModel = mViewModel;

        // 0x7f covers bits 0 to 6 (five LiveData, view model, invalidateAll); with none of them
        // set nothing is read, and the apply step below skips every button too.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is the racer bit 0x1 plus the shared view-model bit 0x20 and invalidateAll bit
            // 0x40; each block below has the same shape with its own low bit.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRacerRoutingProfileVisibleLiveData
                        viewModelIsRacerRoutingProfileVisibleLiveData = viewModel.isRacerRoutingProfileVisibleLiveData();
                    }
                    // Runs even when the view model is null, so slot 0 then observes null and
                    // stops following the LiveData of an earlier model.
                    updateLiveDataRegistration(0, viewModelIsRacerRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isRacerRoutingProfileVisibleLiveData.getValue())
                    viewModelIsRacerRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsRacerRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsRacerRoutingProfileVisibleLiveData.getValue() : null);
                    // Records which branch the value took, in the local copy only; mDirtyFlags is
                    // not touched.
                    if((dirtyFlags & 0x61L) != 0) {
                        if(viewModelIsRacerRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read safeUnbox(viewModel.isRacerRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsRacerRoutingVisibilityViewGone = ((viewModelIsRacerRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Tourism block: own bit 0x2 plus 0x60, registered in slot 1.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTourismRoutingProfileVisibleLiveData
                        viewModelIsTourismRoutingProfileVisibleLiveData = viewModel.isTourismRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelIsTourismRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isTourismRoutingProfileVisibleLiveData.getValue())
                    viewModelIsTourismRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsTourismRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsTourismRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x62L) != 0) {
                        if(viewModelIsTourismRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // read safeUnbox(viewModel.isTourismRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsTourismRoutingVisibilityViewGone = ((viewModelIsTourismRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Daily block: own bit 0x4 plus 0x60, registered in slot 2.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDailyRoutingProfileVisibleLiveData
                        viewModelIsDailyRoutingProfileVisibleLiveData = viewModel.isDailyRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelIsDailyRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isDailyRoutingProfileVisibleLiveData.getValue())
                    viewModelIsDailyRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsDailyRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsDailyRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x64L) != 0) {
                        if(viewModelIsDailyRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read safeUnbox(viewModel.isDailyRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsDailyRoutingVisibilityViewGone = ((viewModelIsDailyRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Spedelec block: own bit 0x8 plus 0x60, registered in slot 3.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSpedelecRoutingProfileVisibleLiveData
                        viewModelIsSpedelecRoutingProfileVisibleLiveData = viewModel.isSpedelecRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelIsSpedelecRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue())
                    viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsSpedelecRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsSpedelecRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x68L) != 0) {
                        if(viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                    // read safeUnbox(viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsSpedelecRoutingVisibilityViewGone = ((viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Mtb block: own bit 0x10 plus 0x60, registered in slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMtbRoutingProfileVisibleLiveData
                        viewModelIsMtbRoutingProfileVisibleLiveData = viewModel.isMtbRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelIsMtbRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isMtbRoutingProfileVisibleLiveData.getValue())
                    viewModelIsMtbRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsMtbRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsMtbRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x70L) != 0) {
                        if(viewModelIsMtbRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read safeUnbox(viewModel.isMtbRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsMtbRoutingVisibilityViewGone = ((viewModelIsMtbRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Apply step uses the same masks, so only buttons whose value was recomputed are touched.
        // Example: only tourism changed, dirty = 0x2; only the 0x62 block runs and, if the value
        // is true, only the tourism button gets View.VISIBLE.
        if ((dirtyFlags & 0x64L) != 0) {

            this.dailyRoundtripRoutingRadioButton.setVisibility(viewModelIsDailyRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.mtbRoundtripRoutingRadioButton.setVisibility(viewModelIsMtbRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.racerRoundtripRoutingRadioButton.setVisibility(viewModelIsRacerRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.spedelecRoundtripRoutingRadioButton.setVisibility(viewModelIsSpedelecRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.tourismRoundtripRoutingRadioButton.setVisibility(viewModelIsTourismRoutingVisibilityViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRacerRoutingProfileVisibleLiveData
        flag 1 (0x2L): viewModel.isTourismRoutingProfileVisibleLiveData
        flag 2 (0x4L): viewModel.isDailyRoutingProfileVisibleLiveData
        flag 3 (0x8L): viewModel.isSpedelecRoutingProfileVisibleLiveData
        flag 4 (0x10L): viewModel.isMtbRoutingProfileVisibleLiveData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isDailyRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.isDailyRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.isRacerRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.isRacerRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.isMtbRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.isMtbRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.isTourismRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.isTourismRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
