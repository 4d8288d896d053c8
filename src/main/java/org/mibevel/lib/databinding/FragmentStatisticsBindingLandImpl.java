/*
 * Binds a StatisticsViewModel to the statistics layout. The view model's error text, its three
 * period flags, a loading LiveData and a user-token LiveData control view visibility, the error
 * text, three segmented-button selections and a profile image. Each input sets a bit in
 * mDirtyFlags: 0x1 for the loading LiveData, 0x2 for the token LiveData, 0x4 when the view model
 * is replaced and 0x8 for a full invalidation. The bits come from setViewModel, invalidateAll and
 * the LiveData callbacks that arrive through onFieldChange. executeBindings takes and clears the
 * bits, recomputes only the value groups whose masks they hit, and then writes the results to the
 * views.
 */
package org.mibevel.lib.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.imaging.ViewBindingAdapters;

import androidx.appcompat.content.res.AppCompatResources;

import app.statistics.StatisticsViewModel;

public class FragmentStatisticsBindingLandImpl extends org.mibevel.lib.databinding.FragmentStatisticsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that are referenced only by ID get the fixed array slots 10 to 19; slots 0 to 9
        // belong to the views whose binding tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsHeatmapProgressBar, 10);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsHeatmapMiddleVerticalGuideline, 11);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsHeatmapMiddleHorizontalGuideline, 12);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsBottomSheetDetailsView, 13);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsChartScrollView, 14);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsTimespanLayout, 15);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsMetaView, 16);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsChartView, 17);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsDetailsButton, 18);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.statisticsAppBar, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Every bit starts set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStatisticsBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 20-slot array, with one slot for each view this
        // binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentStatisticsBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching slots 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (org.mibevel.lib.view.mytraffic.StatisticsChartListView) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) null
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.webkit.WebView) bindings[1]
            , (org.mibevel.lib.view.mytraffic.StatisticsMetaView) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (org.mibevel.lib.view.SegmentedButton) bindings[9]
            , (org.mibevel.lib.view.SegmentedButton) bindings[7]
            , (org.mibevel.lib.view.SegmentedButton) bindings[8]
            );
        // Slot 2 has no field in the base class, so it is held here to receive the content
        // visibility.
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        // The binding markers that mapBindings used to find these views are cleared once the views
        // are held in fields.
        this.mboundView2.setTag(null);
        this.statisticsBottomSheet.setTag(null);
        this.statisticsErrorStatusTextView.setTag(null);
        this.statisticsHeatmapProfileImageBackground.setTag(null);
        this.statisticsHeatmapProfileImageView.setTag(null);
        this.statisticsHeatmapWebView.setTag(null);
        this.statisticsParentLayout.setTag(null);
        this.statisticsTimespanCompleteSegmentedButton.setTag(null);
        this.statisticsTimespanMonthSegmentedButton.setTag(null);
        this.statisticsTimespanYearSegmentedButton.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views get their bound values before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, because 0x8 lies inside all three group
                // masks (0xc, 0xd, 0xe) and alone forces every group to recompute.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit counts as pending; executeBindings resets the field to 0 when it
            // takes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false and the value is
        // ignored.
        if (org.mibevel.lib.BindingVariables.viewModel == variableId) {
            setViewModel((StatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StatisticsViewModel ViewModel) {
        // The reference is stored before the bit is set, so the pass scheduled by requestRebind
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 hits every group mask, so a new view model recomputes all bound values and
            // re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(org.mibevel.lib.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loading LiveData and slot 1 the token LiveData, as registered in
        // executeBindings; returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsProfileImageBackgroundVisible((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelProfileImageUrl((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsProfileImageBackgroundVisible(MutableLiveData ViewModelIsProfileImageBackgroundVisible, int fieldId) {
        // Only notifications carrying the _all field ID mark this field dirty; any other ID
        // changes nothing and returns false.
        if (fieldId == org.mibevel.lib.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileImageUrl(MutableLiveData ViewModelProfileImageUrl, int fieldId) {
        if (fieldId == org.mibevel.lib.BindingVariables._all) {
            synchronized(this) {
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every value keeps its default: the error view is GONE, the
        // content is VISIBLE, the background is GONE, all segments are deselected and the image
        // source is null.
        StatisticsViewModel viewModel = mViewModel;
        boolean viewModelIsCompleteSelected = false;
        boolean viewModelIsMonthSelected = false;
        boolean viewModelIsYearSelected = false;
        java.lang.String errorStatusText = null;
        int errorStatusVisibility = 0;
        int contentVisibility = 0;
        int profileImageBackgroundVisibility = 0;
        java.lang.String viewModelProfileImageUrlValue = null;

        // 0xf is the union of the four input bits. 0xc means a new view model or a full refresh,
        // 0xd adds the loading bit and 0xe adds the token bit. For example, a loading-only change
        // (0x1) passes 0xf and 0xd but not 0xc or 0xe, so only the background visibility is
        // recomputed.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelIsCompleteSelected = viewModel.isCompletePeriod();
                    errorStatusText = viewModel.getErrorMessageText();
                    viewModelIsMonthSelected = viewModel.isMonthPeriod();
                    viewModelIsYearSelected = viewModel.isYearPeriod();
                }
                // A null error text means no error, so the error view is GONE and the content is
                // VISIBLE. Any non-null text, even an empty one, swaps both.
                boolean errorStatusTextNull = (errorStatusText) == (null);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (errorStatusTextNull) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }
                // The error text and the content are shown alternatively
                errorStatusVisibility = ((errorStatusTextNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                contentVisibility = ((errorStatusTextNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.LiveData viewModelIsProfileImageBackgroundVisible = null;
                if (viewModel != null) {
                    viewModelIsProfileImageBackgroundVisible = viewModel.getLoadingLiveData();
                }
                // Registering through slot 0 moves the observer to whatever LiveData the current
                // view model returns; a null argument drops the observer.
                updateLiveDataRegistration(0, viewModelIsProfileImageBackgroundVisible);
                // safeUnbox turns a missing LiveData or a null value into false, so the background
                // stays GONE until the LiveData holds true.
                boolean profileImageBackgroundVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProfileImageBackgroundVisible != null ? (java.lang.Boolean) viewModelIsProfileImageBackgroundVisible.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (profileImageBackgroundVisible) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                profileImageBackgroundVisibility = ((profileImageBackgroundVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData viewModelProfileImageUrl = null;
                if (viewModel != null) {
                    viewModelProfileImageUrl = viewModel.getUserToken();
                }
                // Slot 1 is re-registered the same way, so later token changes reach onFieldChange
                // with localFieldId 1.
                updateLiveDataRegistration(1, viewModelProfileImageUrl);
                // A missing LiveData or an unset value leaves the image source null.
                if (viewModelProfileImageUrl != null) {
                    viewModelProfileImageUrlValue = (java.lang.String) viewModelProfileImageUrl.getValue();
                }
            }
        }
        // Views are written only after every value is computed, and each block runs only when its
        // own mask was hit, so views that don't depend on the change are not touched.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setVisibility(contentVisibility);
            ((androidx.constraintlayout.widget.ConstraintLayout) this.statisticsBottomSheet).setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.statisticsErrorStatusTextView, errorStatusText);
            this.statisticsErrorStatusTextView.setVisibility(errorStatusVisibility);
            this.statisticsHeatmapWebView.setVisibility(contentVisibility);
            // Each segment follows its own period flag independently of the other two.
            ViewBindingAdapters.setSegmentSelected(this.statisticsTimespanCompleteSegmentedButton, viewModelIsCompleteSelected);
            ViewBindingAdapters.setSegmentSelected(this.statisticsTimespanMonthSegmentedButton, viewModelIsMonthSelected);
            ViewBindingAdapters.setSegmentSelected(this.statisticsTimespanYearSegmentedButton, viewModelIsYearSelected);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.statisticsHeatmapProfileImageBackground.setVisibility(profileImageBackgroundVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The placeholder and error drawables are resolved from the image view's context on
            // every pass; the token value, which may be null, is passed with true and the view
            // model.
            ViewBindingAdapters.loadImage(this.statisticsHeatmapProfileImageView, viewModelProfileImageUrlValue, AppCompatResources.getDrawable(this.statisticsHeatmapProfileImageView.getContext(), org.mibevel.lib.DrawableIds.profileImagePlaceholder), AppCompatResources.getDrawable(this.statisticsHeatmapProfileImageView.getContext(), org.mibevel.lib.DrawableIds.profileImageError), true, viewModel);
        }
    }
}
