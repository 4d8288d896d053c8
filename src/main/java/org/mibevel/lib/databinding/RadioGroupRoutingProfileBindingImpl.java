/*
 * Keeps a routing-profile radio group in step with a WayPlanningViewModel: six Boolean LiveData
 * set the visibility of six radio buttons and a seventh sets that of the root LinearLayout, so it
 * can hide the whole group. The constructor maps eight views and schedules a first pass through
 * invalidateAll. setViewModel and the seven slot handlers only OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the bits, re-reads and re-observes only
 * the LiveData whose own bit, the view-model bit or the invalidateAll bit is set, and writes
 * VISIBLE or GONE to the matching view.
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

public class RadioGroupRoutingProfileBindingImpl extends RadioGroupRoutingProfileBinding {

    /**
     * No included layouts are handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The radio group is located by its resource id and placed in slot 7 of the bindings array;
     * the remaining slots are filled from the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.routingProfileRadioGroup, 7);
    }
    /**
     * Root LinearLayout from slot 0; unlike the buttons, its visibility follows the start-target
     * LiveData.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The 8 is the bindings array size: root at 0, six radio buttons at 1 to 6, radio group at 7.
     */
    public RadioGroupRoutingProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RadioGroupRoutingProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observed slots 0 to 6 used by onFieldChange and
        // updateLiveDataRegistration. Following the base constructor's order, slot 1 is daily, 2
        // tourism, 3 mtb, 4 racer, 5 spedelec, 6 shortest and 7 the group.
        super(bindingComponent, root, 7
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            );
        // Mapped views have their tags cleared; setRootTag then links this binding to the root
        // view.
        this.dailyRoutingRadioButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtbRoutingRadioButton.setTag(null);
        this.racerRoutingRadioButton.setTag(null);
        this.shortestRoutingRadioButton.setTag(null);
        this.spedelecRoutingRadioButton.setTag(null);
        this.tourismRoutingRadioButton.setTag(null);
        setRootTag(root);
        // Must stay after all view fields are set, since the scheduled pass reads each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only 0x100. Every mask in executeBindings
                // (0x181 through 0x1c0) contains 0x100, so this one bit re-reads all seven
                // LiveData; e.g. 0x100 & 0x190 = 0x100.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any bit set; only executeBindings zeroes the field.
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
        // Only the viewModel id is handled; a wrong object type fails on the cast, and any other
        // id returns false without side effects.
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
        // Stored first so the pass triggered by the bit sees the new reference.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 appears in all seven masks, so a new or null model refreshes every button and
            // the root layout.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of the @Bindable viewModel before requesting the rebind.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order here is not alphabetical and must match executeBindings: 0 racer, 1 tourism,
        // 2 daily, 3 spedelec, 4 start-target layout, 5 shortest, 6 mtb. Other slots return false.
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
                return onChangeViewModelIsStartTargetRoutingProfileLayoutVisibleLiveData((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelIsShortestRoutingProfileVisibleLiveData((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelIsMtbRoutingProfileVisibleLiveData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change, reported with fieldId _all, marks the slot dirty; returning true
     * requests a rebind. Slot 0 sets 0x1, tested only by mask 0x181 (racer button).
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
     * Slot 1 sets 0x2, tested only by mask 0x182 (tourism button).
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
     * Slot 2 sets 0x4, tested only by mask 0x184 (daily button).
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
     * Slot 3 sets 0x8, tested only by mask 0x188 (spedelec button).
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
     * Slot 4 sets 0x10, tested only by mask 0x190, which drives the root layout rather than a
     * button.
     */
    private boolean onChangeViewModelIsStartTargetRoutingProfileLayoutVisibleLiveData(MutableLiveData ViewModelIsStartTargetRoutingProfileLayoutVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, tested only by mask 0x1a0 (shortest button).
     */
    private boolean onChangeViewModelIsShortestRoutingProfileVisibleLiveData(MutableLiveData ViewModelIsShortestRoutingProfileVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, tested only by mask 0x1c0 (mtb button).
     */
    private boolean onChangeViewModelIsMtbRoutingProfileVisibleLiveData(MutableLiveData ViewModelIsMtbRoutingProfileVisibleLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so bits set by a change arriving mid-pass
        // survive and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelIsRacerRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsTourismRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsDailyRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsSpedelecRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsStartTargetRoutingProfileLayoutVisibleLiveData = null;
        LiveData viewModelIsShortestRoutingProfileVisibleLiveData = null;
        LiveData viewModelIsMtbRoutingProfileVisibleLiveData = null;
        boolean viewModelIsRacerRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsTourismRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsDailyRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsStartTargetRoutingProfileLayoutVisibleLiveDataGetValue = false;
        boolean viewModelIsShortestRoutingProfileVisibleLiveDataGetValue = false;
        boolean viewModelIsMtbRoutingProfileVisibleLiveDataGetValue = false;
        int viewModelIsRacerRoutingVisibilityViewGone = 0;
        int viewModelIsTourismRoutingVisibilityViewGone = 0;
        int viewModelIsDailyRoutingVisibilityViewGone = 0;
        int viewModelIsSpedelecRoutingVisibilityViewGone = 0;
        int viewModelIsStartTargetRoutingVisibilityViewGone = 0;
        int viewModelIsShortestRoutingVisibilityViewGone = 0;
        int viewModelIsMtbRoutingVisibilityViewGone = 0;
        // One read keeps all seven lookups on the same instance if setViewModel runs concurrently.
        WayPlanningViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0 to 8: seven LiveData, the view model and invalidateAll. If none is
        // set, nothing is read and no view is written.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Racer block: own bit 0x1 plus shared bits 0x80 and 0x100; every block below follows
            // this pattern with its own low bit.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRacerRoutingProfileVisibleLiveData
                        viewModelIsRacerRoutingProfileVisibleLiveData = viewModel.isRacerRoutingProfileVisibleLiveData();
                    }
                    // Registration happens even with a null model, so the slot is pointed at null
                    // and no longer follows a LiveData from an earlier model.
                    updateLiveDataRegistration(0, viewModelIsRacerRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isRacerRoutingProfileVisibleLiveData.getValue())
                    viewModelIsRacerRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsRacerRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsRacerRoutingProfileVisibleLiveData.getValue() : null);
                    // Sets a branch bit in the local copy only; the stored flags stay cleared.
                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelIsRacerRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // read safeUnbox(viewModel.isRacerRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsRacerRoutingVisibilityViewGone = ((viewModelIsRacerRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Tourism block: bit 0x2, slot 1.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTourismRoutingProfileVisibleLiveData
                        viewModelIsTourismRoutingProfileVisibleLiveData = viewModel.isTourismRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelIsTourismRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isTourismRoutingProfileVisibleLiveData.getValue())
                    viewModelIsTourismRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsTourismRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsTourismRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x182L) != 0) {
                        if(viewModelIsTourismRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    // read safeUnbox(viewModel.isTourismRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsTourismRoutingVisibilityViewGone = ((viewModelIsTourismRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Daily block: bit 0x4, slot 2.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDailyRoutingProfileVisibleLiveData
                        viewModelIsDailyRoutingProfileVisibleLiveData = viewModel.isDailyRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelIsDailyRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isDailyRoutingProfileVisibleLiveData.getValue())
                    viewModelIsDailyRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsDailyRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsDailyRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x184L) != 0) {
                        if(viewModelIsDailyRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // read safeUnbox(viewModel.isDailyRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsDailyRoutingVisibilityViewGone = ((viewModelIsDailyRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Spedelec block: bit 0x8, slot 3.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSpedelecRoutingProfileVisibleLiveData
                        viewModelIsSpedelecRoutingProfileVisibleLiveData = viewModel.isSpedelecRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelIsSpedelecRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue())
                    viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsSpedelecRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsSpedelecRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x188L) != 0) {
                        if(viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read safeUnbox(viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsSpedelecRoutingVisibilityViewGone = ((viewModelIsSpedelecRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Start-target block: bit 0x10, slot 4; its result goes to the root layout.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStartTargetRoutingProfileLayoutVisibleLiveData
                        viewModelIsStartTargetRoutingProfileLayoutVisibleLiveData = viewModel.isStartTargetRoutingProfileLayoutVisibleLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelIsStartTargetRoutingProfileLayoutVisibleLiveData);

                    // read safeUnbox(viewModel.isStartTargetRoutingProfileLayoutVisibleLiveData.getValue())
                    viewModelIsStartTargetRoutingProfileLayoutVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsStartTargetRoutingProfileLayoutVisibleLiveData != null ? (Boolean) viewModelIsStartTargetRoutingProfileLayoutVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x190L) != 0) {
                        if(viewModelIsStartTargetRoutingProfileLayoutVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read safeUnbox(viewModel.isStartTargetRoutingProfileLayoutVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsStartTargetRoutingVisibilityViewGone = ((viewModelIsStartTargetRoutingProfileLayoutVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Shortest block: bit 0x20, slot 5.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShortestRoutingProfileVisibleLiveData
                        viewModelIsShortestRoutingProfileVisibleLiveData = viewModel.isShortestRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(5, viewModelIsShortestRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isShortestRoutingProfileVisibleLiveData.getValue())
                    viewModelIsShortestRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsShortestRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsShortestRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x1a0L) != 0) {
                        if(viewModelIsShortestRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read safeUnbox(viewModel.isShortestRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsShortestRoutingVisibilityViewGone = ((viewModelIsShortestRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Mtb block: bit 0x40, slot 6.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMtbRoutingProfileVisibleLiveData
                        viewModelIsMtbRoutingProfileVisibleLiveData = viewModel.isMtbRoutingProfileVisibleLiveData();
                    }
                    updateLiveDataRegistration(6, viewModelIsMtbRoutingProfileVisibleLiveData);

                    // read safeUnbox(viewModel.isMtbRoutingProfileVisibleLiveData.getValue())
                    viewModelIsMtbRoutingProfileVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsMtbRoutingProfileVisibleLiveData != null ? (Boolean) viewModelIsMtbRoutingProfileVisibleLiveData.getValue() : null);
                    if((dirtyFlags & 0x1c0L) != 0) {
                        if(viewModelIsMtbRoutingProfileVisibleLiveDataGetValue) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                    // read safeUnbox(viewModel.isMtbRoutingProfileVisibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsMtbRoutingVisibilityViewGone = ((viewModelIsMtbRoutingProfileVisibleLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Apply step reuses each block's mask, so only recomputed views are written. Example:
        // setViewModel(null) sets 0x80; every block runs, every LiveData stays null, each value
        // unboxes to false, and all six buttons plus the root layout get View.GONE.
        if ((dirtyFlags & 0x184L) != 0) {

            this.dailyRoutingRadioButton.setVisibility(viewModelIsDailyRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The root layout's visibility covers the whole group, so with this value false the
            // buttons are hidden whatever their own values.
            this.mboundView0.setVisibility(viewModelIsStartTargetRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mtbRoutingRadioButton.setVisibility(viewModelIsMtbRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.racerRoutingRadioButton.setVisibility(viewModelIsRacerRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.shortestRoutingRadioButton.setVisibility(viewModelIsShortestRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.spedelecRoutingRadioButton.setVisibility(viewModelIsSpedelecRoutingVisibilityViewGone);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.tourismRoutingRadioButton.setVisibility(viewModelIsTourismRoutingVisibilityViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRacerRoutingProfileVisibleLiveData
        flag 1 (0x2L): viewModel.isTourismRoutingProfileVisibleLiveData
        flag 2 (0x4L): viewModel.isDailyRoutingProfileVisibleLiveData
        flag 3 (0x8L): viewModel.isSpedelecRoutingProfileVisibleLiveData
        flag 4 (0x10L): viewModel.isStartTargetRoutingProfileLayoutVisibleLiveData
        flag 5 (0x20L): viewModel.isShortestRoutingProfileVisibleLiveData
        flag 6 (0x40L): viewModel.isMtbRoutingProfileVisibleLiveData
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidateAll
        flag 9 (0x200L): viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.isSpedelecRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.isStartTargetRoutingProfileLayoutVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.isStartTargetRoutingProfileLayoutVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.isShortestRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.isShortestRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.isDailyRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.isDailyRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.isRacerRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.isRacerRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.isMtbRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.isMtbRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.isTourismRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.isTourismRoutingProfileVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
