/*
 * Connects a way-details sheet layout to a WayEditViewModel in both directions. View-model values
 * set text, adapters, visibility and title editability on the views, and four text listeners write
 * user input back into the view model's MutableLiveData. Shared state lives in the bit set
 * mDirtyFlags: bits 0 to 10 mark LiveData slots, bit 11 marks a new view model and bit 12 a full
 * refresh. setViewModel, invalidateAll and the per-slot change handlers set bits under the object
 * lock and ask for a rebind. executeBindings then takes and clears the bits, re-reads only the
 * affected values, re-registers the LiveData observers and pushes results to the views, merging
 * pairs of flags where one view depends on two values.
 */
package org.mibevel.lib.databinding;

import app.imaging.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import org.mibevel.lib.BR;
import org.mibevel.lib.R;

import app.route.WayEditViewModel;

public class SheetViewWayDetailsBindingImpl extends SheetViewWayDetailsBinding  {

    /**
     * No included layouts, so the mapping step builds no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 22 to 38; each of these slots is handed to the
     * base-class constructor and gets no binding expression in this class.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots must stay below the 39 passed to mapBindings and must match the indexes the
        // private constructor reads; renumbering one side alone hands the wrong view, or a failing
        // cast, to the base class.
        sViewsWithIds.put(R.id.wayDetailsBottomSheetFullHandle, 22);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayShareButton, 23);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayShortTitle, 24);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetPeekView, 25);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetInfoLayout, 26);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetRoadbookShortTitle, 27);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayAscendTotal, 28);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayDescendTotal, 29);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayDistanceTotal, 30);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayListButton, 31);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayMapButton, 32);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWaySpeedChart, 33);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayStartButton, 34);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsRouteWayTimeTotal, 35);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetEditDescription, 36);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetRoadbookAscent, 37);
        sViewsWithIds.put(R.id.wayDetailsBottomSheetDetailsButton, 38);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * These fields hold views without ids, found by slots 0, 5, 7, 8, 10, 11, 18 and 21; all but
     * the root at slot 0 receive values in executeBindings.
     */
    private final TextView mboundView10;
    private final LinearLayout mboundView11;
    private final LinearLayout mboundView18;
    private final LinearLayout mboundView21;
    private final AppCompatButton mboundView5;
    private final View mboundView7;
    private final LinearLayout mboundView8;
    // Inverse Binding Event Handlers
    private InverseBindingListener wayDetailsBottomSheetPurposeOfTripTextViewautoCompleteTextAttrChanged = new InverseBindingListener() {
        // Runs through the listener handed to ViewBindingAdapters.bindItemClick for the
        // trip-purpose field: it reads the field's text and stores it in getTripPurposeLabel().
        // mViewModel is copied to a local first so it can't change between the null check and the
        // use; a null view model or null LiveData drops the text. setValue must run on the main
        // thread, and the value it sets fires the slot 6 observer, dirtying bit 0x40 so the next
        // bind writes the text back into the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.getTripPurposeLabel()
            //         is viewModel.getTripPurposeLabel().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = ViewBindingAdapters.textOf(wayDetailsBottomSheetPurposeOfTripTextView);
            // localize variables for thread safety
            // viewModel
            WayEditViewModel viewModel = mViewModel;
            // viewModel.getTripPurposeLabel()
            MutableLiveData<String> viewModelPurposeOfTripStringLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTripPurposeLabel() != null
            boolean viewModelPurposeOfTripStringLiveDataJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPurposeOfTripStringLiveData = viewModel.getTripPurposeLabel();

                viewModelPurposeOfTripStringLiveDataJavaLangObjectNull = (viewModelPurposeOfTripStringLiveData) != (null);
                if (viewModelPurposeOfTripStringLiveDataJavaLangObjectNull) {

                    viewModelPurposeOfTripStringLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for the bicycle-type field: its text goes into getBikeTypeLabel(), observed as
     * slot 8, so bit 0x100 is dirtied and setTextWithoutFilter later pushes the value back into
     * this field.
     */
    private InverseBindingListener wayDetailsBottomSheetTypeOfBicycleTextViewautoCompleteTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getBikeTypeLabel()
            //         is viewModel.getBikeTypeLabel().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = ViewBindingAdapters.textOf(wayDetailsBottomSheetTypeOfBicycleTextView);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getBikeTypeLabel() != null
            boolean viewModelTypeOfBicycleStringLiveDataJavaLangObjectNull = false;
            // viewModel.getBikeTypeLabel()
            MutableLiveData<String> viewModelTypeOfBicycleStringLiveData = null;
            // viewModel
            WayEditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTypeOfBicycleStringLiveData = viewModel.getBikeTypeLabel();

                viewModelTypeOfBicycleStringLiveDataJavaLangObjectNull = (viewModelTypeOfBicycleStringLiveData) != (null);
                if (viewModelTypeOfBicycleStringLiveDataJavaLangObjectNull) {

                    viewModelTypeOfBicycleStringLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for the visibility field: its text goes into getVisibilityLabel(), observed as
     * slot 7, dirtying bit 0x80 and refreshing this field on the next bind.
     */
    private InverseBindingListener wayDetailsBottomSheetVisibilityTextViewautoCompleteTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getVisibilityLabel()
            //         is viewModel.getVisibilityLabel().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = ViewBindingAdapters.textOf(wayDetailsBottomSheetVisibilityTextView);
            // localize variables for thread safety
            // viewModel
            WayEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getVisibilityLabel() != null
            boolean viewModelPrivacyStringLiveDataJavaLangObjectNull = false;
            // viewModel.getVisibilityLabel()
            MutableLiveData<String> viewModelPrivacyStringLiveData = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPrivacyStringLiveData = viewModel.getVisibilityLabel();

                viewModelPrivacyStringLiveDataJavaLangObjectNull = (viewModelPrivacyStringLiveData) != (null);
                if (viewModelPrivacyStringLiveDataJavaLangObjectNull) {

                    viewModelPrivacyStringLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Attached as a text watcher on the title, so each edit of the title text writes the whole
     * string into getName(); that LiveData is slot 0, so bit 0x1 is dirtied and the title block
     * reruns.
     */
    private InverseBindingListener wayDetailsBottomSheetWayTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getName()
            //         is viewModel.getName().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(wayDetailsBottomSheetWayTitle);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getName()
            MutableLiveData<String> viewModelTitleLiveData = null;
            // viewModel.getName() != null
            boolean viewModelTitleLiveDataJavaLangObjectNull = false;
            // viewModel
            WayEditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTitleLiveData = viewModel.getName();

                viewModelTitleLiveDataJavaLangObjectNull = (viewModelTitleLiveData) != (null);
                if (viewModelTitleLiveDataJavaLangObjectNull) {

                    viewModelTitleLiveData.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root and fills a 39-element array, slots 0 to 38, placing tagged views
     * by tag number and id-only views by sViewsWithIds.
     */
    public SheetViewWayDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private SheetViewWayDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots, matching localFieldIds 0 to 10 used by
        // onFieldChange and updateLiveDataRegistration; a new slot needs this count raised.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatButton) bindings[35]
            , (android.widget.FrameLayout) bindings[23]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[24]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[34]
            , (androidx.appcompat.widget.AppCompatButton) bindings[32]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[37]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (org.mibevel.lib.view.pelbetor.PelbeTorPagerView) bindings[33]
            , (org.mibevel.lib.view.wayinfo.WayInfoPagerView) bindings[27]
            , (android.widget.ImageView) bindings[36]
            );
        // Each setTag(null) clears the marker tag mapBindings used to locate the view; the view is
        // now reached through its field instead.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.wayDetailsBottomSheetPurposeOfTripTextView.setTag(null);
        this.wayDetailsBottomSheetPurposeOfTripView.setTag(null);
        this.wayDetailsBottomSheetRoadbookButton.setTag(null);
        this.wayDetailsBottomSheetRoadbookDisabledButton.setTag(null);
        this.wayDetailsBottomSheetRoadbookHeaderLayout.setTag(null);
        this.wayDetailsBottomSheetRoadbookListView.setTag(null);
        this.wayDetailsBottomSheetSaveButton.setTag(null);
        this.wayDetailsBottomSheetScrollView.setTag(null);
        this.wayDetailsBottomSheetTypeOfBicycleTextView.setTag(null);
        this.wayDetailsBottomSheetTypeOfBicycleView.setTag(null);
        this.wayDetailsBottomSheetVisibilityTextView.setTag(null);
        this.wayDetailsBottomSheetVisibilityView.setTag(null);
        this.wayDetailsBottomSheetWayTitle.setTag(null);
        this.wayDetailsBottomSheetWayType.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first bind with every block dirty; if the view model is still null when it
        // runs, every value falls back to null, false or 0, so boolean-driven views go GONE except
        // the save button and scroll view, whose ternaries invert.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning only bit 12 replaces any pending bits without losing work, because
                // every block mask in executeBindings includes 0x1000; it is also the only bit
                // that attaches the four text listeners.
                mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even a single slot bit from a LiveData change, counts as a pending
            // bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, while a
        // value of the wrong type for viewModel fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WayEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(WayEditViewModel ViewModel) {
        // The old view model's LiveData stays observed until executeBindings runs, where each
        // updateLiveDataRegistration moves its slot to the new instance's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is in every block mask except the listener block, so a new view model
            // refreshes every value; the listeners need no reattaching because each reads
            // mViewModel when it fires.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and each case sets
        // bit 1 << slot; for example slot 6, the trip-purpose label, sets 0x40. An unknown slot
        // returns false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleLiveData((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsWayTypeLineVisible((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelWayTypeIcon((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsWaySaved((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelWayTypeTitle((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelRoadbookDisabledButtonVisible((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPurposeOfTripStringLiveData((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelPrivacyStringLiveData((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelTypeOfBicycleStringLiveData((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelRoadbookButtonVisible((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelIsRoadbookVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData observers report with BR.all; only then is the bit set and true returned so a
     * rebind is scheduled, and any other fieldId is ignored.
     */
    private boolean onChangeViewModelTitleLiveData(MutableLiveData<String> ViewModelTitleLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns the 0x1802 blocks, refreshing both the way-type line and the merged info
     * line.
     */
    private boolean onChangeViewModelIsWayTypeLineVisible(LiveData<Boolean> ViewModelIsWayTypeLineVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 updates only the end drawable of mboundView10; its text follows slot 4 separately.
     */
    private boolean onChangeViewModelWayTypeIcon(LiveData<Integer> ViewModelWayTypeIcon, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns the saved-state block, which drives four visibilities at once.
     */
    private boolean onChangeViewModelIsWaySaved(MutableLiveData<Boolean> ViewModelIsWaySaved, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWayTypeTitle(LiveData<Integer> ViewModelWayTypeTitle, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns both the disabled-button block and the 0x1a20 block, because the merged
     * roadbook row needs this value too.
     */
    private boolean onChangeViewModelRoadbookDisabledButtonVisible(MutableLiveData<Boolean> ViewModelRoadbookDisabledButtonVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPurposeOfTripStringLiveData(MutableLiveData<String> ViewModelPurposeOfTripStringLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrivacyStringLiveData(MutableLiveData<String> ViewModelPrivacyStringLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeOfBicycleStringLiveData(MutableLiveData<String> ViewModelTypeOfBicycleStringLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 reruns the roadbook-button block and, through the same 0x1a20 mask, the merged row
     * visibility.
     */
    private boolean onChangeViewModelRoadbookButtonVisible(MutableLiveData<Boolean> ViewModelRoadbookButtonVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 flips the roadbook header and list against the scroll view.
     */
    private boolean onChangeViewModelIsRoadbookVisible(MutableLiveData<Boolean> ViewModelIsRoadbookVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared in one locked step, so a change arriving during the bind
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        WayEditViewModel viewModel = mViewModel;
        // safeUnbox(viewModel.getRoadbookButtonVisible().getValue())
        boolean viewModelRoadbookButtonVisibleValue = false;
        // viewModel.getTripPurposeLabel().getValue()
        java.lang.String viewModelPurposeOfTripStringLiveDataValue = null;
        // viewModel.getPrivacyAdapter()
        ArrayAdapter viewModelPrivacyAdapter = null;
        // viewModel.getVisibilityLabel().getValue()
        java.lang.String viewModelPrivacyStringLiveDataValue = null;
        // safeUnbox(viewModel.getRoadbookDisabledButtonVisible().getValue()) ? View.VISIBLE : View.GONE
        int roadbookDisabledButtonVisibility = 0;
        // viewModel.getTripPurposeAdapter()
        ArrayAdapter viewModelPurposeOfTripAdapter = null;
        // safeUnbox(viewModel.getRoadbookDisabledButtonVisible().getValue())
        boolean viewModelRoadbookDisabledButtonVisibleValue = false;
        // viewModel.getBikeTypeLabel().getValue()
        java.lang.String viewModelTypeOfBicycleStringLiveDataValue = null;
        // viewModel.getRoadbookDisabledButtonVisible().getValue()
        java.lang.Boolean viewModelRoadbookDisabledButtonVisibleBoxed = null;
        // viewModel.isInfoLineVisible()
        boolean viewModelInfoLineVisible = false;
        // roadbook button visibility
        int roadbookButtonVisibility = 0;
        // safeUnbox(viewModel.getWayStatusTextLive().getValue())
        int viewModelWayTypeTitleValue = 0;
        // safeUnbox(viewModel.getIsSaved().getValue()) ? View.VISIBLE : View.GONE
        int waySavedVisibility = 0;
        // !viewModel.isTitleReadOnly()
        boolean titleEditable = false;
        // safeUnbox(viewModel.isRoadbookVisible().getValue()) ? View.GONE : View.VISIBLE
        int scrollViewVisibility = 0;
        // viewModel.isPrivacyVisible() ? View.VISIBLE : View.GONE
        int privacyVisibility = 0;
        // viewModel.getName().getValue()
        java.lang.String viewModelTitleLiveDataValue = null;
        // viewModel.isAdditionalInfoVisible() ? View.VISIBLE : View.GONE
        int additionalInfoVisibility = 0;
        // safeUnbox(viewModel.isWayTypeLineVisible().getValue())
        boolean viewModelIsWayTypeLineVisibleValue = false;
        // viewModel.isTripDetailsVisible() ? View.VISIBLE : View.GONE
        int tripDetailsVisibility = 0;
        // safeUnbox(viewModel.getWayStatusCodeLive().getValue())
        int viewModelWayTypeIconValue = 0;
        // viewModel.getVehicleTypeAdapter()
        ArrayAdapter viewModelTypeOfBicycleAdapter = null;
        // viewModel.getRoadbookDisabledButtonVisible()
        LiveData<Boolean> viewModelRoadbookDisabledButtonVisible = null;
        // safeUnbox(viewModel.getIsSaved().getValue()) ? View.GONE : View.VISIBLE
        int saveButtonVisibility = 0;
        // safeUnbox(viewModel.isWayTypeLineVisible().getValue()) ? View.VISIBLE : View.GONE
        int wayTypeLineVisibility = 0;
        // safeUnbox(viewModel.isRoadbookVisible().getValue()) ? View.VISIBLE : View.GONE
        int roadbookVisibility = 0;

        // 0x1fff covers bits 0 to 12; with none set, all reads are skipped and the setters below,
        // each guarded by a mask within these bits, don't run.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Each block mask is its own slot bit plus 0x1800, so it runs on that LiveData's
            // change, a new view model, or a full refresh; for example 0x1801 is 0x1 | 0x800 |
            // 0x1000.
            if ((dirtyFlags & 0x1801L) != 0) {
                LiveData<String> viewModelTitleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelTitleLiveData = viewModel.getName();
                }
                // Moves slot 0's observer to the current title LiveData, or drops it when null, so
                // a replaced view model's LiveData stops dirtying this binding.
                updateLiveDataRegistration(0, viewModelTitleLiveData);

                if (viewModelTitleLiveData != null) {
                    // read viewModel.getName().getValue()
                    viewModelTitleLiveDataValue = viewModelTitleLiveData.getValue();
                }
            }
            // These are plain getters, not LiveData, so their values reach the views only on bit
            // 11 or 12; a later change without setViewModel or invalidateAll leaves the views
            // showing the old state.
            if ((dirtyFlags & 0x1800L) != 0) {
                boolean viewModelAdditionalInfoVisible = false;
                boolean viewModelPrivacyVisible = false;
                boolean viewModelTitleReadOnly = false;
                boolean viewModelTripDetailsVisible = false;

                if (viewModel != null) {
                    viewModelTypeOfBicycleAdapter = viewModel.getVehicleTypeAdapter();
                    viewModelAdditionalInfoVisible = viewModel.isAdditionalInfoVisible();
                    viewModelPrivacyAdapter = viewModel.getPrivacyAdapter();
                    viewModelPurposeOfTripAdapter = viewModel.getTripPurposeAdapter();
                    viewModelPrivacyVisible = viewModel.isPrivacyVisible();
                    viewModelTitleReadOnly = viewModel.isTitleReadOnly();
                    viewModelTripDetailsVisible = viewModel.isTripDetailsVisible();
                }
                // These inner checks repeat the outer mask and always pass; the branch bits they
                // record go only into the local copy, which is dropped when the method returns.
                if ((dirtyFlags & 0x1800L) != 0) {
                    dirtyFlags |= viewModelAdditionalInfoVisible ? 0x400000000L : 0x200000000L;
                }
                if ((dirtyFlags & 0x1800L) != 0) {
                    dirtyFlags |= viewModelPrivacyVisible ? 0x10000000L : 0x8000000L;
                }
                if ((dirtyFlags & 0x1800L) != 0) {
                    dirtyFlags |= viewModelTripDetailsVisible ? 0x100000000L : 0x80000000L;
                }

                additionalInfoVisibility = ((viewModelAdditionalInfoVisible) ? (View.VISIBLE) : (View.GONE));
                privacyVisibility = ((viewModelPrivacyVisible) ? (View.VISIBLE) : (View.GONE));
                // A read-only title yields false here, which later clears all four click and focus
                // flags on the title field.
                titleEditable = !viewModelTitleReadOnly;
                tripDetailsVisibility = ((viewModelTripDetailsVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // isInfoLineVisible() is a plain boolean read under this mask, so it changes on screen
            // only when bit 1, 11 or 12 fires.
            if ((dirtyFlags & 0x1802L) != 0) {
                LiveData<Boolean> viewModelIsWayTypeLineVisible = null;
                if (viewModel != null) {
                    // read viewModel.isWayTypeLineVisible()
                    viewModelIsWayTypeLineVisible = viewModel.isWayTypeLineVisible();
                    // read viewModel.isInfoLineVisible()
                    viewModelInfoLineVisible = viewModel.isInfoLineVisible();
                }
                updateLiveDataRegistration(1, viewModelIsWayTypeLineVisible);
                if ((dirtyFlags & 0x1802L) != 0) {
                    dirtyFlags |= viewModelInfoLineVisible ? 0x4000000L : 0x2000000L;
                }

                // safeUnbox turns a null LiveData or null value into false, so the way-type line
                // stays GONE until true is posted.
                viewModelIsWayTypeLineVisibleValue = ViewDataBinding.safeUnbox(viewModelIsWayTypeLineVisible != null ? viewModelIsWayTypeLineVisible.getValue() : null);
                if ((dirtyFlags & 0x1802L) != 0) {
                    dirtyFlags |= viewModelIsWayTypeLineVisibleValue ? 0x4000L : 0x2000L;
                }

                // Computed before the info-line merge below changes
                // viewModelIsWayTypeLineVisibleValue, so this visibility reflects only the
                // way-type LiveData.
                wayTypeLineVisibility = ((viewModelIsWayTypeLineVisibleValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                LiveData<Integer> viewModelWayTypeIcon = null;
                if (viewModel != null) {
                    // read viewModel.getWayStatusCodeLive()
                    viewModelWayTypeIcon = viewModel.getWayStatusCodeLive();
                }
                updateLiveDataRegistration(2, viewModelWayTypeIcon);

                // A null LiveData or value becomes 0 through safeUnbox, and that 0 is what
                // setEndDrawableRes receives.
                viewModelWayTypeIconValue = ViewDataBinding.safeUnbox(viewModelWayTypeIcon != null ? viewModelWayTypeIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                LiveData<Boolean> viewModelIsWaySaved = null;
                if (viewModel != null) {
                    // read viewModel.getIsSaved()
                    viewModelIsWaySaved = viewModel.getIsSaved();
                }
                updateLiveDataRegistration(3, viewModelIsWaySaved);

                // Example: saved true gives mboundView21, mboundView5 and the title VISIBLE with
                // the save button GONE; false or null reverses all four.
                boolean viewModelIsWaySavedValue = ViewDataBinding.safeUnbox(viewModelIsWaySaved != null ? viewModelIsWaySaved.getValue() : null);
                if ((dirtyFlags & 0x1808L) != 0) {
                    dirtyFlags |= viewModelIsWaySavedValue ? 0x1010000L : 0x808000L;
                }

                waySavedVisibility = ((viewModelIsWaySavedValue) ? (View.VISIBLE) : (View.GONE));
                saveButtonVisibility = ((viewModelIsWaySavedValue) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<Integer> viewModelWayTypeTitle = null;
                if (viewModel != null) {
                    // read viewModel.getWayStatusTextLive()
                    viewModelWayTypeTitle = viewModel.getWayStatusTextLive();
                }
                updateLiveDataRegistration(4, viewModelWayTypeTitle);

                // This int goes to TextView.setText(int), which treats it as a string resource id.
                viewModelWayTypeTitleValue = ViewDataBinding.safeUnbox(viewModelWayTypeTitle != null ? viewModelWayTypeTitle.getValue() : null);
            }
            // The LiveData and its boxed value stay in method-level locals because the fallback
            // read guarded by 0x80000 reuses them.
            if ((dirtyFlags & 0x1820L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRoadbookDisabledButtonVisible()
                    viewModelRoadbookDisabledButtonVisible = viewModel.getRoadbookDisabledButtonVisible();
                }
                updateLiveDataRegistration(5, viewModelRoadbookDisabledButtonVisible);

                if (viewModelRoadbookDisabledButtonVisible != null) {
                    // read viewModel.getRoadbookDisabledButtonVisible().getValue()
                    viewModelRoadbookDisabledButtonVisibleBoxed = viewModelRoadbookDisabledButtonVisible.getValue();
                }
                viewModelRoadbookDisabledButtonVisibleValue = ViewDataBinding.safeUnbox(viewModelRoadbookDisabledButtonVisibleBoxed);
                if ((dirtyFlags & 0x1820L) != 0) {
                    dirtyFlags |= viewModelRoadbookDisabledButtonVisibleValue ? 0x1000000000L : 0x800000000L;
                }

                // Computed from the disabled-button value alone, before the merge below forces
                // that value true.
                roadbookDisabledButtonVisibility = ((viewModelRoadbookDisabledButtonVisibleValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                LiveData<String> viewModelPurposeOfTripStringLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getTripPurposeLabel()
                    viewModelPurposeOfTripStringLiveData = viewModel.getTripPurposeLabel();
                }
                // Slot 6 ties trip-purpose label changes, including those written by the inverse
                // listener, to bit 0x40.
                updateLiveDataRegistration(6, viewModelPurposeOfTripStringLiveData);

                if (viewModelPurposeOfTripStringLiveData != null) {
                    // read viewModel.getTripPurposeLabel().getValue()
                    viewModelPurposeOfTripStringLiveDataValue = viewModelPurposeOfTripStringLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                LiveData<String> viewModelPrivacyStringLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getVisibilityLabel()
                    viewModelPrivacyStringLiveData = viewModel.getVisibilityLabel();
                }
                updateLiveDataRegistration(7, viewModelPrivacyStringLiveData);

                if (viewModelPrivacyStringLiveData != null) {
                    // read viewModel.getVisibilityLabel().getValue()
                    viewModelPrivacyStringLiveDataValue = viewModelPrivacyStringLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                LiveData<String> viewModelTypeOfBicycleStringLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getBikeTypeLabel()
                    viewModelTypeOfBicycleStringLiveData = viewModel.getBikeTypeLabel();
                }
                updateLiveDataRegistration(8, viewModelTypeOfBicycleStringLiveData);

                if (viewModelTypeOfBicycleStringLiveData != null) {
                    // read viewModel.getBikeTypeLabel().getValue()
                    viewModelTypeOfBicycleStringLiveDataValue = viewModelTypeOfBicycleStringLiveData.getValue();
                }
            }
            // The mask 0x1a20 includes the disabled-button bit because mboundView18's merged
            // visibility needs both values.
            if ((dirtyFlags & 0x1a20L) != 0) {
                LiveData<Boolean> viewModelRoadbookButtonVisible = null;
                if (viewModel != null) {
                    // read viewModel.getRoadbookButtonVisible()
                    viewModelRoadbookButtonVisible = viewModel.getRoadbookButtonVisible();
                }
                updateLiveDataRegistration(9, viewModelRoadbookButtonVisible);

                viewModelRoadbookButtonVisibleValue = ViewDataBinding.safeUnbox(viewModelRoadbookButtonVisible != null ? viewModelRoadbookButtonVisible.getValue() : null);
                if ((dirtyFlags & 0x1a20L) != 0) {
                    // Bit 0x80000 is set here when the roadbook button value is false; of all the
                    // recorded branch bits it is the only one tested later, guarding the second
                    // read of the disabled-button LiveData.
                    dirtyFlags |= viewModelRoadbookButtonVisibleValue ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x1a00L) != 0) {
                    dirtyFlags |= viewModelRoadbookButtonVisibleValue ? 0x400000L : 0x200000L;
                }

                // Example: bit 0x200 dirty with value false gives GONE, true gives VISIBLE; if
                // only 0x20 started this block the result is VISIBLE, but the roadbook button's
                // setter is guarded by 0x1a00 and doesn't run.
                roadbookButtonVisibility = ((dirtyFlags & 0x1a00L) != 0 && !viewModelRoadbookButtonVisibleValue) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                LiveData<Boolean> viewModelIsRoadbookVisible = null;
                if (viewModel != null) {
                    // read viewModel.isRoadbookVisible()
                    viewModelIsRoadbookVisible = viewModel.isRoadbookVisible();
                }
                // Slot 10 observes the roadbook toggle; null reads as false, showing the scroll
                // view and hiding the roadbook.
                updateLiveDataRegistration(10, viewModelIsRoadbookVisible);

                boolean viewModelIsRoadbookVisibleValue = ViewDataBinding.safeUnbox(viewModelIsRoadbookVisible != null ? viewModelIsRoadbookVisible.getValue() : null);
                if ((dirtyFlags & 0x1c00L) != 0) {
                    dirtyFlags |= viewModelIsRoadbookVisibleValue ? 0x14000000000L : 0xA000000000L;
                }

                // Exactly one side is shown: true gives the roadbook header and list VISIBLE with
                // the scroll view GONE, and false the reverse.
                roadbookVisibility = ((viewModelIsRoadbookVisibleValue) ? (View.VISIBLE) : (View.GONE));
                scrollViewVisibility = ((viewModelIsRoadbookVisibleValue) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // way type line visible || viewModel.isInfoLineVisible()
        int infoLineVisibility = 0;
        // Forcing the flag true when the info line is visible makes infoLineVisibility the OR of
        // both flags; for example way-type false and info true shows mboundView8 while mboundView7
        // and the way-type view stay GONE.
        if ((dirtyFlags & 0x1802L) != 0) {
            if (viewModelInfoLineVisible) {
                viewModelIsWayTypeLineVisibleValue = true;
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                dirtyFlags |= viewModelIsWayTypeLineVisibleValue ? 0x40000L : 0x20000L;
            }
            infoLineVisibility = ((viewModelIsWayTypeLineVisibleValue) ? (View.VISIBLE) : (View.GONE));
        }
        // the disabled button state is only read when the roadbook button is hidden
        if ((dirtyFlags & 0x80000L) != 0) {
            // Reached only when the roadbook button value was false: re-reads the disabled-button
            // LiveData from the current view model, or reuses the earlier local when viewModel is
            // null, re-registers slot 5 with it, and falls back to the earlier boxed value when
            // the LiveData is null.
            LiveData<Boolean> roadbookDisabledButtonVisibleLiveData = viewModel != null ? viewModel.getRoadbookDisabledButtonVisible() : viewModelRoadbookDisabledButtonVisible;
            updateLiveDataRegistration(5, roadbookDisabledButtonVisibleLiveData);
            viewModelRoadbookDisabledButtonVisibleValue = ViewDataBinding.safeUnbox(roadbookDisabledButtonVisibleLiveData != null ? roadbookDisabledButtonVisibleLiveData.getValue() : viewModelRoadbookDisabledButtonVisibleBoxed);
            if ((dirtyFlags & 0x1820L) != 0) {
                dirtyFlags |= viewModelRoadbookDisabledButtonVisibleValue ? 0x1000000000L : 0x800000000L;
            }
        }
        // roadbook button visible || roadbook disabled button visible
        int roadbookButtonsVisibility = 0;
        // Forcing the value true when the roadbook button is visible makes mboundView18 show when
        // either button shows; for example button true and disabled false gives mboundView18
        // VISIBLE with the disabled button still GONE, since its visibility was computed earlier.
        if ((dirtyFlags & 0x1a20L) != 0) {
            if (viewModelRoadbookButtonVisibleValue) {
                viewModelRoadbookDisabledButtonVisibleValue = true;
            }
            if ((dirtyFlags & 0x1a20L) != 0) {
                dirtyFlags |= viewModelRoadbookDisabledButtonVisibleValue ? 0x40000000L : 0x20000000L;
            }
            roadbookButtonsVisibility = ((viewModelRoadbookDisabledButtonVisibleValue) ? (View.VISIBLE) : (View.GONE));
        }
        // The icon and text of mboundView10 follow separate slots 2 and 4, so either can update
        // without the other.
        if ((dirtyFlags & 0x1804L) != 0) {
            ViewBindingAdapters.setEndDrawableRes(this.mboundView10, viewModelWayTypeIconValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            this.mboundView10.setText(viewModelWayTypeTitleValue);
        }
        // Everything here comes from plain getters; with a null view model the three fields
        // receive null adapters and their rows, and the additional-info block, go GONE.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.mboundView11.setVisibility(additionalInfoVisibility);
            ViewBindingAdapters.setAdapterIfPresent(this.wayDetailsBottomSheetPurposeOfTripTextView, viewModelPurposeOfTripAdapter);
            this.wayDetailsBottomSheetPurposeOfTripView.setVisibility(tripDetailsVisibility);
            ViewBindingAdapters.setAdapterIfPresent(this.wayDetailsBottomSheetTypeOfBicycleTextView, viewModelTypeOfBicycleAdapter);
            this.wayDetailsBottomSheetTypeOfBicycleView.setVisibility(tripDetailsVisibility);
            ViewBindingAdapters.setAdapterIfPresent(this.wayDetailsBottomSheetVisibilityTextView, viewModelPrivacyAdapter);
            this.wayDetailsBottomSheetVisibilityView.setVisibility(privacyVisibility);
            // All four flags follow titleEditable together, so a read-only title takes no clicks,
            // long clicks or focus, while an editable one takes all of them.
            this.wayDetailsBottomSheetWayTitle.setClickable(titleEditable);
            this.wayDetailsBottomSheetWayTitle.setLongClickable(titleEditable);
            this.wayDetailsBottomSheetWayTitle.setFocusable(titleEditable);
            this.wayDetailsBottomSheetWayTitle.setFocusableInTouchMode(titleEditable);
        }
        if ((dirtyFlags & 0x1a20L) != 0) {
            this.mboundView18.setVisibility(roadbookButtonsVisibility);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // The title shares the saved flag, so an unsaved way hides the title, mboundView21 and
            // mboundView5 and shows only the save button.
            this.mboundView21.setVisibility(waySavedVisibility);
            this.mboundView5.setVisibility(waySavedVisibility);
            this.wayDetailsBottomSheetSaveButton.setVisibility(saveButtonVisibility);
            this.wayDetailsBottomSheetWayTitle.setVisibility(waySavedVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // The way-type line and its view use the unmerged value, while mboundView8 uses the
            // merged OR with the info line.
            this.mboundView7.setVisibility(wayTypeLineVisibility);
            this.mboundView8.setVisibility(infoLineVisibility);
            this.wayDetailsBottomSheetWayType.setVisibility(wayTypeLineVisibility);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // The label may be null when the view model or its LiveData is null, and that null is
            // passed through as is.
            ViewBindingAdapters.setTextWithoutFilter(this.wayDetailsBottomSheetPurposeOfTripTextView, viewModelPurposeOfTripStringLiveDataValue);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Only bit 12 reaches this block, so the listeners are attached on the first bind and
            // on each invalidateAll, not on setViewModel.
            ViewBindingAdapters.bindItemClick(this.wayDetailsBottomSheetPurposeOfTripTextView, wayDetailsBottomSheetPurposeOfTripTextViewautoCompleteTextAttrChanged);
            ViewBindingAdapters.bindItemClick(this.wayDetailsBottomSheetTypeOfBicycleTextView, wayDetailsBottomSheetTypeOfBicycleTextViewautoCompleteTextAttrChanged);
            ViewBindingAdapters.bindItemClick(this.wayDetailsBottomSheetVisibilityTextView, wayDetailsBottomSheetVisibilityTextViewautoCompleteTextAttrChanged);
            // The before, on and after callbacks are null, so each title change only runs the
            // inverse listener that writes into getName().
            TextViewBindingAdapter.setTextWatcher(this.wayDetailsBottomSheetWayTitle, null, null, null, wayDetailsBottomSheetWayTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            // Guarded by 0x1a00 rather than 0x1a20, so a change of the disabled-button flag alone
            // never touches this button.
            this.wayDetailsBottomSheetRoadbookButton.setVisibility(roadbookButtonVisibility);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // Uses the disabled-button flag alone; the merged value only drives mboundView18.
            this.wayDetailsBottomSheetRoadbookDisabledButton.setVisibility(roadbookDisabledButtonVisibility);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.wayDetailsBottomSheetRoadbookHeaderLayout.setVisibility(roadbookVisibility);
            this.wayDetailsBottomSheetRoadbookListView.setVisibility(roadbookVisibility);
            // The scroll view always takes the opposite visibility of the roadbook header and
            // list.
            this.wayDetailsBottomSheetScrollView.setVisibility(scrollViewVisibility);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            // Refreshes on bit 0x100, which the bicycle-type inverse listener itself triggers.
            ViewBindingAdapters.setTextWithoutFilter(this.wayDetailsBottomSheetTypeOfBicycleTextView, viewModelTypeOfBicycleStringLiveDataValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // Refreshes on bit 0x80, which the visibility inverse listener itself triggers.
            ViewBindingAdapters.setTextWithoutFilter(this.wayDetailsBottomSheetVisibilityTextView, viewModelPrivacyStringLiveDataValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Setting the title fires the text watcher, which writes the same string back into
            // getName(); the library's setText leaves the view alone when the text is unchanged,
            // which ends that round trip.
            TextViewBindingAdapter.setText(this.wayDetailsBottomSheetWayTitle, viewModelTitleLiveDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.TitleLiveData
        flag 1 (0x2L): viewModel.IsWayTypeLineVisible
        flag 2 (0x4L): viewModel.WayTypeIcon
        flag 3 (0x8L): viewModel.IsWaySaved
        flag 4 (0x10L): viewModel.WayTypeTitle
        flag 5 (0x20L): viewModel.RoadbookDisabledButtonVisible
        flag 6 (0x40L): viewModel.PurposeOfTripStringLiveData
        flag 7 (0x80L): viewModel.PrivacyStringLiveData
        flag 8 (0x100L): viewModel.TypeOfBicycleStringLiveData
        flag 9 (0x200L): viewModel.RoadbookButtonVisible
        flag 10 (0x400L): viewModel.IsRoadbookVisible
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
