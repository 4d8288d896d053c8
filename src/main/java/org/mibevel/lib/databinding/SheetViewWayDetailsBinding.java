/*
 * Gives typed access to the views of the sheet_view_way_details layout and to the WayEditViewModel
 * bound to it, so callers reach each button, text field and pager through a field instead of
 * searching the view tree by id. The class is abstract: a subclass implements setViewModel and
 * fills the final fields through the protected constructor. The static inflate and bind methods
 * create or attach an instance. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, and those call
 * ViewDataBinding with the sheet_view_way_details layout id, so every route ends at the same
 * layout.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.route.WayEditViewModel;

import org.mibevel.lib.view.pelbetor.PelbeTorPagerView;
import org.mibevel.lib.view.wayinfo.WayInfoPagerView;

public abstract class SheetViewWayDetailsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout wayDetailsBottomSheetButtonLayout;
    
    @NonNull
    public final AppCompatButton wayDetailsBottomSheetDeleteButton;
    
    @NonNull
    public final AppCompatButton wayDetailsBottomSheetExportButton;
    
    @NonNull
    public final FrameLayout wayDetailsBottomSheetGrabber;
    
    @NonNull
    public final View wayDetailsBottomSheetGrabberSpacing;
    
    @NonNull
    public final LinearLayout wayDetailsBottomSheetMetaDataView;
    
    /**
     * An AppCompatAutoCompleteTextView shows completion suggestions from whatever adapter is set
     * on it; no adapter is attached here, so suggestions depend on the code that uses this
     * binding.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView wayDetailsBottomSheetPurposeOfTripTextView;
    
    @NonNull
    public final LinearLayout wayDetailsBottomSheetPurposeOfTripView;
    
    @NonNull
    public final AppCompatButton wayDetailsBottomSheetRoadbookButton;
    
    @NonNull
    public final AppCompatImageButton wayDetailsBottomSheetRoadbookCloseButton;
    
    @NonNull
    public final AppCompatButton wayDetailsBottomSheetRoadbookDisabledButton;
    
    @NonNull
    public final LinearLayout wayDetailsBottomSheetRoadbookHeaderLayout;
    
    @NonNull
    public final ConstraintLayout wayDetailsBottomSheetRoadbookListConstraintLayout;
    
    @NonNull
    public final RecyclerView wayDetailsBottomSheetRoadbookListView;
    
    @NonNull
    public final AppCompatButton wayDetailsBottomSheetSaveButton;
    
    @NonNull
    public final NestedScrollView wayDetailsBottomSheetScrollView;
    
    @NonNull
    public final AppCompatButton wayDetailsBottomSheetShareButton;
    
    @NonNull
    public final AppCompatButton wayDetailsBottomSheetStartButton;
    
    @NonNull
    public final AppCompatAutoCompleteTextView wayDetailsBottomSheetTypeOfBicycleTextView;
    
    @NonNull
    public final LinearLayout wayDetailsBottomSheetTypeOfBicycleView;
    
    @NonNull
    public final AppCompatAutoCompleteTextView wayDetailsBottomSheetVisibilityTextView;
    
    @NonNull
    public final LinearLayout wayDetailsBottomSheetVisibilityView;
    
    /**
     * Description and title are editable AppCompatEditText fields; reading their text is left to
     * the callers that hold this binding.
     */
    @NonNull
    public final AppCompatEditText wayDetailsBottomSheetWayDescription;
    
    @NonNull
    public final AppCompatEditText wayDetailsBottomSheetWayTitle;
    
    @NonNull
    public final ConstraintLayout wayDetailsBottomSheetWayType;
    
    @NonNull
    public final LinearLayout wayDetailsReachabilityLayout;
    
    @NonNull
    public final TextView wayDetailsReachabilityTitle;
    
    @NonNull
    public final TextView wayDetailsReachabilityValue;
    
    /**
     * The pager fields hold custom views from org.mibevel.lib.view; this class only stores them,
     * and any paging behaviour lives in those view classes.
     */
    @NonNull
    public final PelbeTorPagerView wayDetailsPelbetorPagerView;
    
    @NonNull
    public final WayInfoPagerView wayDetailsWayinfoPagerView;
    
    @NonNull
    public final ImageView wayTypeInfoButton;
    
    @Bindable
    protected WayEditViewModel mViewModel;
    
    /**
     * Parameter order must match the order in which a subclass passes its mapped views; each one
     * is stored unchanged. _localFieldCount tells ViewDataBinding how many observable fields this
     * binding will track.
     */
    protected SheetViewWayDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout wayDetailsBottomSheetButtonLayout, AppCompatButton wayDetailsBottomSheetDeleteButton,
        AppCompatButton wayDetailsBottomSheetExportButton, FrameLayout wayDetailsBottomSheetGrabber,
        View wayDetailsBottomSheetGrabberSpacing, LinearLayout wayDetailsBottomSheetMetaDataView,
        AppCompatAutoCompleteTextView wayDetailsBottomSheetPurposeOfTripTextView,
        LinearLayout wayDetailsBottomSheetPurposeOfTripView,
        AppCompatButton wayDetailsBottomSheetRoadbookButton,
        AppCompatImageButton wayDetailsBottomSheetRoadbookCloseButton,
        AppCompatButton wayDetailsBottomSheetRoadbookDisabledButton,
        LinearLayout wayDetailsBottomSheetRoadbookHeaderLayout,
        ConstraintLayout wayDetailsBottomSheetRoadbookListConstraintLayout,
        RecyclerView wayDetailsBottomSheetRoadbookListView,
        AppCompatButton wayDetailsBottomSheetSaveButton, NestedScrollView wayDetailsBottomSheetScrollView,
        AppCompatButton wayDetailsBottomSheetShareButton, AppCompatButton wayDetailsBottomSheetStartButton,
        AppCompatAutoCompleteTextView wayDetailsBottomSheetTypeOfBicycleTextView,
        LinearLayout wayDetailsBottomSheetTypeOfBicycleView,
        AppCompatAutoCompleteTextView wayDetailsBottomSheetVisibilityTextView,
        LinearLayout wayDetailsBottomSheetVisibilityView,
        AppCompatEditText wayDetailsBottomSheetWayDescription,
        AppCompatEditText wayDetailsBottomSheetWayTitle,
        ConstraintLayout wayDetailsBottomSheetWayType, LinearLayout wayDetailsReachabilityLayout,
        TextView wayDetailsReachabilityTitle, TextView wayDetailsReachabilityValue,
        PelbeTorPagerView wayDetailsPelbetorPagerView, WayInfoPagerView wayDetailsWayinfoPagerView,
        ImageView wayTypeInfoButton) {
        // The super call must come first; it records the binding component and the root view, and
        // sizes the tracking of observed fields to _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.wayDetailsBottomSheetButtonLayout = wayDetailsBottomSheetButtonLayout;
        this.wayDetailsBottomSheetDeleteButton = wayDetailsBottomSheetDeleteButton;
        this.wayDetailsBottomSheetExportButton = wayDetailsBottomSheetExportButton;
        this.wayDetailsBottomSheetGrabber = wayDetailsBottomSheetGrabber;
        this.wayDetailsBottomSheetGrabberSpacing = wayDetailsBottomSheetGrabberSpacing;
        this.wayDetailsBottomSheetMetaDataView = wayDetailsBottomSheetMetaDataView;
        this.wayDetailsBottomSheetPurposeOfTripTextView = wayDetailsBottomSheetPurposeOfTripTextView;
        this.wayDetailsBottomSheetPurposeOfTripView = wayDetailsBottomSheetPurposeOfTripView;
        this.wayDetailsBottomSheetRoadbookButton = wayDetailsBottomSheetRoadbookButton;
        this.wayDetailsBottomSheetRoadbookCloseButton = wayDetailsBottomSheetRoadbookCloseButton;
        this.wayDetailsBottomSheetRoadbookDisabledButton = wayDetailsBottomSheetRoadbookDisabledButton;
        this.wayDetailsBottomSheetRoadbookHeaderLayout = wayDetailsBottomSheetRoadbookHeaderLayout;
        this.wayDetailsBottomSheetRoadbookListConstraintLayout = wayDetailsBottomSheetRoadbookListConstraintLayout;
        this.wayDetailsBottomSheetRoadbookListView = wayDetailsBottomSheetRoadbookListView;
        this.wayDetailsBottomSheetSaveButton = wayDetailsBottomSheetSaveButton;
        this.wayDetailsBottomSheetScrollView = wayDetailsBottomSheetScrollView;
        this.wayDetailsBottomSheetShareButton = wayDetailsBottomSheetShareButton;
        this.wayDetailsBottomSheetStartButton = wayDetailsBottomSheetStartButton;
        this.wayDetailsBottomSheetTypeOfBicycleTextView = wayDetailsBottomSheetTypeOfBicycleTextView;
        this.wayDetailsBottomSheetTypeOfBicycleView = wayDetailsBottomSheetTypeOfBicycleView;
        this.wayDetailsBottomSheetVisibilityTextView = wayDetailsBottomSheetVisibilityTextView;
        this.wayDetailsBottomSheetVisibilityView = wayDetailsBottomSheetVisibilityView;
        this.wayDetailsBottomSheetWayDescription = wayDetailsBottomSheetWayDescription;
        this.wayDetailsBottomSheetWayTitle = wayDetailsBottomSheetWayTitle;
        this.wayDetailsBottomSheetWayType = wayDetailsBottomSheetWayType;
        this.wayDetailsReachabilityLayout = wayDetailsReachabilityLayout;
        this.wayDetailsReachabilityTitle = wayDetailsReachabilityTitle;
        this.wayDetailsReachabilityValue = wayDetailsReachabilityValue;
        this.wayDetailsPelbetorPagerView = wayDetailsPelbetorPagerView;
        this.wayDetailsWayinfoPagerView = wayDetailsWayinfoPagerView;
        this.wayTypeInfoButton = wayTypeInfoButton;
    }
    
    /**
     * A subclass implements this, normally storing the model in mViewModel and scheduling a
     * rebind; passing null unbinds the model.
     */
    public abstract void setViewModel(@Nullable WayEditViewModel viewModel);
    
    /**
     * Returns only what setViewModel last stored, so the result is null before the first call.
     */
    @Nullable
    public WayEditViewModel getViewModel() {
        return mViewModel;
    }
    
    /**
     * When root is given, its layout params apply to the inflated view. attachToRoot then decides
     * whether the view is also added to root.
     * Inflation runs with the default component.
     */
    @NonNull
    public static SheetViewWayDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // For example, calling this with root null and attachToRoot false gives the same result as
        // inflate(inflater): a detached view without parent layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * With no parent given, the view is inflated detached (root null, attachToRoot false) and has
     * no parent layout params, so the caller must add it to a container.
     */
    @NonNull
    public static SheetViewWayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Wraps a view tree already inflated from this layout instead of inflating a new one, using
     * the default component.
     */
    @NonNull
    public static SheetViewWayDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * The non-deprecated overloads reach this method with the default component; it passes the
     * layout id and the caller's root and attach flag to inflateInternal, typed by the explicit
     * type argument.
     */
    @Deprecated
    @NonNull
    public static SheetViewWayDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SheetViewWayDetailsBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.sheet_view_way_details, root, attachToRoot, component);
    }
    
    @Deprecated
    @NonNull
    public static SheetViewWayDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Fixes root to null and attachToRoot to false, so this behaves like the four-argument
        // overload called with those values.
        return ViewDataBinding.<SheetViewWayDetailsBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.sheet_view_way_details, null, false, component);
    }
    
    @Deprecated
    public static SheetViewWayDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding's static bind returns a general binding for the layout id, and the cast
        // narrows it to this type.
        return (SheetViewWayDetailsBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.sheet_view_way_details);
    }
}
