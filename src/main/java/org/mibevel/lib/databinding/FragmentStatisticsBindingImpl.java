/*
 * Pushes a StatisticsViewModel's state into the statistics views using four dirty bits. Bit 0x1 is
 * set when the loading LiveData in observed slot 0 changes, 0x2 when the LiveData from
 * getUserToken in slot 1 changes, 0x4 when the model is replaced, and 0x8 by invalidateAll.
 * setViewModel and the change handlers set bits and request a rebind. executeBindings then takes
 * and clears the bits under the lock, reads only the model values whose group mask is hit,
 * re-registers the two LiveData observers, and writes visibility, text, segment selection and the
 * profile image.
 */
package org.mibevel.lib.databinding;

import app.imaging.ViewBindingAdapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.statistics.StatisticsViewModel;

import androidx.appcompat.content.res.AppCompatResources;

import org.mibevel.lib.DrawableIds;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentStatisticsBindingImpl extends FragmentStatisticsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 to 17 are resolved by id; slots 0 to 9 hold the views that carry binding
        // expressions.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_heatmap_progress_bar, 10);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_bottom_sheet_handle, 11);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_bottom_sheet_scroll_view, 12);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_segmented_control_layout, 13);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_meta_view, 14);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_chart_list_view, 15);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_edit_button, 16);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statistics_bottom_padding, 17);
    }

    public FragmentStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the total slot count, 0 to 17, covering both groups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, slots 0 and 1, matching
        // updateLiveDataRegistration and the onFieldChange switch. The view arguments follow the
        // superclass parameter order, not slot order; for example, bindings[17] is the bottom
        // padding and bindings[0] the parent layout.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (org.mibevel.lib.view.mytraffic.StatisticsChartListView) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[5]
            , null
            , null
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.webkit.WebView) bindings[1]
            , (org.mibevel.lib.view.mytraffic.StatisticsMetaView) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[13]
            , (org.mibevel.lib.view.SegmentedButton) bindings[9]
            , (org.mibevel.lib.view.SegmentedButton) bindings[7]
            , (org.mibevel.lib.view.SegmentedButton) bindings[8]
            );
        // These ten calls clear the tags of exactly the views in slots 0 to 9; the id-mapped views
        // are left as they are.
        this.statisticsBottomSheet.setTag(null);
        this.statisticsErrorStatusTextView.setTag(null);
        this.statisticsHeatmapProfileImageBackground.setTag(null);
        this.statisticsHeatmapProfileImageLayout.setTag(null);
        this.statisticsHeatmapProfileImageView.setTag(null);
        this.statisticsHeatmapWebView.setTag(null);
        this.statisticsParentLayout.setTag(null);
        this.statisticsTimespanCompleteSegmentedButton.setTag(null);
        this.statisticsTimespanMonthSegmentedButton.setTag(null);
        this.statisticsTimespanYearSegmentedButton.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x8 lies inside all three group masks, 0xc,
                // 0xd and 0xe, so every group is recomputed whatever other bits were pending.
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
        if (org.mibevel.lib.BindingIds.viewModel == variableId) {
            setViewModel((StatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StatisticsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 also lies in all three group masks, so a new model refreshes every view;
            // notifyPropertyChanged informs listeners of the viewModel property, and requestRebind
            // schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(org.mibevel.lib.BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration: 0 is the loading LiveData, 1 the LiveData
        // from getUserToken; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsProfileImageBackgroundVisible((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelProfileImageUrl((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsProfileImageBackgroundVisible(MutableLiveData ViewModelIsProfileImageBackgroundVisible, int fieldId) {
        // Only the whole-object field id counts; it sets bit 0x1, and returning true tells the
        // base class to rebind, while other field ids are ignored.
        if (fieldId == org.mibevel.lib.BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileImageUrl(MutableLiveData ViewModelProfileImageUrl, int fieldId) {
        // Sets bit 0x2, which hits only the 0xe mask, so such a change reloads the profile image
        // and nothing else.
        if (fieldId == org.mibevel.lib.BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and then cleared under the lock, so bits set by a change that
        // arrives during this pass stay for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once; with a null model every value keeps its default below. For example, no error
        // message means the error text is gone, while the bottom sheet, image layout and web view
        // are visible.
        StatisticsViewModel viewModel = mViewModel;
        int viewModelIsProfileImageBackgroundVisibleViewGONEViewVISIBLE = 0;
        int statisticsBottomSheetVisibilityAndroidVisibilityViewModelLoadingLiveDataValueViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable statisticsHeatmapProfileImageViewAndroidContentContextContextGetDrawableStatisticsHeatmapProfileImageViewGetContextDrawableIdsMtubMyTrafficUserDefaultBitmapMipmap = null;
        android.graphics.drawable.Drawable statisticsHeatmapProfileImageViewAndroidContentContextContextGetDrawableStatisticsHeatmapProfileImageViewGetContextDrawableIdsMtubMyTrafficUserLoadingBitmapMipmap = null;
        java.lang.String viewModelProfileImageUrl = null;
        boolean viewModelIsCompletePeriod = false;
        int statisticsErrorStatusTextViewVisibilityAndroidVisibilityViewModelErrorMessageTextViewVISIBLEViewGONE = 0;
        boolean viewModelIsMonthPeriod = false;
        boolean viewModelIsYearPeriod = false;
        java.lang.String viewModelErrorMessageText = null;
        boolean viewModelErrorMessageTextViewModelIsMonthPeriodViewModelIsYearPeriod = false;
        LiveData viewModelLoadingLiveData = null;
        LiveData viewModelProfileImageUrlViewModel = null;

        // 0xf is the union of all four bits, and the inner masks pick the groups. For example, a
        // loading change alone sets 0x1, which passes 0xd but not 0xc or 0xe, so only the profile
        // image background's visibility is rewritten.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {
                // The period flags and error text come from plain getters that are not observed,
                // so they refresh only when a model is set or invalidateAll runs.
                if(viewModel != null) {
                    // read viewModel.completePeriod
                    viewModelIsCompletePeriod = viewModel.isCompletePeriod();
                    // read viewModel.errorMessageText
                    viewModelErrorMessageText = viewModel.getErrorMessageText();
                    // read viewModel.monthPeriod
                    viewModelIsMonthPeriod = viewModel.isMonthPeriod();
                    // read viewModel.yearPeriod
                    viewModelIsYearPeriod = viewModel.isYearPeriod();
                }


                // read viewModel.errorMessageText == null
                viewModelErrorMessageTextViewModelIsMonthPeriodViewModelIsYearPeriod = (viewModelErrorMessageText) == (null);
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelErrorMessageTextViewModelIsMonthPeriodViewModelIsYearPeriod) {
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }


                // read viewModel.errorMessageText == null ? View.GONE : View.VISIBLE
                statisticsErrorStatusTextViewVisibilityAndroidVisibilityViewModelErrorMessageTextViewVISIBLEViewGONE = ((viewModelErrorMessageTextViewModelIsMonthPeriodViewModelIsYearPeriod) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.errorMessageText == null ? View.VISIBLE : View.GONE
                statisticsBottomSheetVisibilityAndroidVisibilityViewModelLoadingLiveDataValueViewVISIBLEViewGONE = ((viewModelErrorMessageTextViewModelIsMonthPeriodViewModelIsYearPeriod) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingLiveData
                        viewModelLoadingLiveData = viewModel.getLoadingLiveData();
                    }
                    // Re-registers slot 0 on each pass with whatever LiveData the model returns
                    // now, so a replaced model's LiveData takes over the observation; with a null
                    // model, null is registered.
                    updateLiveDataRegistration(0, viewModelLoadingLiveData);


                    // read ViewModel.loadingLiveData.value
                    boolean viewModelLoadingLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelLoadingLiveData != null) ? ((java.lang.Boolean) viewModelLoadingLiveData.getValue()) : (null));
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoadingLiveDataValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read ViewModel.loadingLiveData.value ? View.VISIBLE : View.GONE
                viewModelIsProfileImageBackgroundVisibleViewGONEViewVISIBLE = ((viewModelLoadingLiveDataValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileImageUrl
                        viewModelProfileImageUrlViewModel = viewModel.getUserToken();
                    }
                    // Slot 1 observes the LiveData returned by getUserToken, and its value becomes
                    // the image source string passed to loadImage.
                    updateLiveDataRegistration(1, viewModelProfileImageUrlViewModel);

                    // A null LiveData leaves the image source null.
                    if (viewModelProfileImageUrlViewModel != null) {
                        // read viewModel.profileImageUrl.value
                        viewModelProfileImageUrl = (java.lang.String) viewModelProfileImageUrlViewModel.getValue();
                    }
            }
        }
        // true gives VISIBLE and false gives GONE; a missing LiveData or a null value is unboxed
        // by safeUnbox to false, so the background stays gone.
        if ((dirtyFlags & 0xdL) != 0) {

            this.statisticsHeatmapProfileImageBackground.setVisibility(viewModelIsProfileImageBackgroundVisibleViewGONEViewVISIBLE);
        }
        // The same null test on the error message drives opposite visibilities: the error text is
        // shown only when a message exists, and the bottom sheet, image layout and web view only
        // when it is null.
        if ((dirtyFlags & 0xcL) != 0) {

            this.statisticsBottomSheet.setVisibility(statisticsBottomSheetVisibilityAndroidVisibilityViewModelLoadingLiveDataValueViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.statisticsErrorStatusTextView, viewModelErrorMessageText);
            this.statisticsErrorStatusTextView.setVisibility(statisticsErrorStatusTextViewVisibilityAndroidVisibilityViewModelErrorMessageTextViewVISIBLEViewGONE);
            this.statisticsHeatmapProfileImageLayout.setVisibility(statisticsBottomSheetVisibilityAndroidVisibilityViewModelLoadingLiveDataValueViewVISIBLEViewGONE);
            this.statisticsHeatmapWebView.setVisibility(statisticsBottomSheetVisibilityAndroidVisibilityViewModelLoadingLiveDataValueViewVISIBLEViewGONE);
            // Each segment's selected state comes from its own period getter; with a null model
            // all three are false.
            ViewBindingAdapters.setSegmentSelected(this.statisticsTimespanCompleteSegmentedButton, viewModelIsCompletePeriod);
            ViewBindingAdapters.setSegmentSelected(this.statisticsTimespanMonthSegmentedButton, viewModelIsMonthPeriod);
            ViewBindingAdapters.setSegmentSelected(this.statisticsTimespanYearSegmentedButton, viewModelIsYearPeriod);
        }
        // Both drawables are fetched from the image view's own context on every pass through this
        // group, then handed to loadImage with the source string, Boolean.TRUE and the model.
        if ((dirtyFlags & 0xeL) != 0) {

            statisticsHeatmapProfileImageViewAndroidContentContextContextGetDrawableStatisticsHeatmapProfileImageViewGetContextDrawableIdsMtubMyTrafficUserDefaultBitmapMipmap = AppCompatResources.getDrawable(this.statisticsHeatmapProfileImageView.getContext(), DrawableIds.my_traffic_user_default);
            statisticsHeatmapProfileImageViewAndroidContentContextContextGetDrawableStatisticsHeatmapProfileImageViewGetContextDrawableIdsMtubMyTrafficUserLoadingBitmapMipmap = AppCompatResources.getDrawable(this.statisticsHeatmapProfileImageView.getContext(), DrawableIds.my_traffic_user_loading);
            ViewBindingAdapters.loadImage(this.statisticsHeatmapProfileImageView, viewModelProfileImageUrl, statisticsHeatmapProfileImageViewAndroidContentContextContextGetDrawableStatisticsHeatmapProfileImageViewGetContextDrawableIdsMtubMyTrafficUserDefaultBitmapMipmap, statisticsHeatmapProfileImageViewAndroidContentContextContextGetDrawableStatisticsHeatmapProfileImageViewGetContextDrawableIdsMtubMyTrafficUserLoadingBitmapMipmap, java.lang.Boolean.TRUE, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
