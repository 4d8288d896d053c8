/*
 * Declares the data-binding base for the statistics screen: twenty final view fields set once by
 * the constructor, plus a bindable StatisticsViewModel reference. The non-deprecated static entry
 * points take DataBindingUtil's default component and delegate to the deprecated overloads. Those
 * overloads inflate or bind the fragment_statistics layout through ViewDataBinding and cast the
 * result to this type. A subclass supplies setViewModel and passes each view to the constructor by
 * position.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.statistics.StatisticsViewModel;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.SegmentedButton;
import org.mibevel.lib.view.mytraffic.StatisticsChartListView;
import org.mibevel.lib.view.mytraffic.StatisticsMetaView;

/**
 * Abstract because setViewModel is left to the subclass, which also tracks which views need
 * rebinding.
 */
public abstract class FragmentStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final View statisticsBottomPadding;

  @NonNull
  public final View statisticsBottomSheet;

  @NonNull
  public final FrameLayout statisticsBottomSheetHandle;

  @NonNull
  public final NestedScrollView statisticsBottomSheetScrollView;

  @NonNull
  public final StatisticsChartListView statisticsChartListView;

  @NonNull
  public final Button statisticsEditButton;

  /**
   * In the implementation its text and visibility follow the model's error message: shown when one
   * is set, gone when it is null.
   */
  @NonNull
  public final TextView statisticsErrorStatusTextView;

  @NonNull
  public final Guideline statisticsGuidelineEnd;

  @NonNull
  public final Guideline statisticsGuidelineStart;

  /**
   * In the implementation its visibility follows the model's loading LiveData: visible only while
   * that value is true.
   */
  @NonNull
  public final ImageView statisticsHeatmapProfileImageBackground;

  @NonNull
  public final RelativeLayout statisticsHeatmapProfileImageLayout;

  /**
   * The implementation loads the profile image into this view, passing default and loading
   * drawables to the image loader as well.
   */
  @NonNull
  public final ImageView statisticsHeatmapProfileImageView;

  @NonNull
  public final ProgressBar statisticsHeatmapProgressBar;

  /**
   * The implementation shows this view only while the model's error message is null, together with
   * the bottom sheet and the profile image layout.
   */
  @NonNull
  public final WebView statisticsHeatmapWebView;

  @NonNull
  public final StatisticsMetaView statisticsMetaView;

  @NonNull
  public final CoordinatorLayout statisticsParentLayout;

  @NonNull
  public final LinearLayout statisticsSegmentedControlLayout;

  /**
   * The implementation marks each of the three timespan buttons selected from the model's matching
   * period flag.
   */
  @NonNull
  public final SegmentedButton statisticsTimespanCompleteSegmentedButton;

  @NonNull
  public final SegmentedButton statisticsTimespanMonthSegmentedButton;

  @NonNull
  public final SegmentedButton statisticsTimespanYearSegmentedButton;

  /**
   * Protected so the subclass's setViewModel can write it; getViewModel returns the last model
   * set, or null before any set.
   */
  @Bindable
  protected StatisticsViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the field of the same name. _localFieldCount tells
   * the base class how many observable slots the subclass tracks; the implementation uses two.
   */
  protected FragmentStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View statisticsBottomPadding, View statisticsBottomSheet, FrameLayout statisticsBottomSheetHandle,
      NestedScrollView statisticsBottomSheetScrollView,
      StatisticsChartListView statisticsChartListView, Button statisticsEditButton,
      TextView statisticsErrorStatusTextView, Guideline statisticsGuidelineEnd,
      Guideline statisticsGuidelineStart, ImageView statisticsHeatmapProfileImageBackground,
      RelativeLayout statisticsHeatmapProfileImageLayout, ImageView statisticsHeatmapProfileImageView,
      ProgressBar statisticsHeatmapProgressBar, WebView statisticsHeatmapWebView,
      StatisticsMetaView statisticsMetaView, CoordinatorLayout statisticsParentLayout,
      LinearLayout statisticsSegmentedControlLayout,
      SegmentedButton statisticsTimespanCompleteSegmentedButton,
      SegmentedButton statisticsTimespanMonthSegmentedButton,
      SegmentedButton statisticsTimespanYearSegmentedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statisticsBottomPadding = statisticsBottomPadding;
    this.statisticsBottomSheet = statisticsBottomSheet;
    this.statisticsBottomSheetHandle = statisticsBottomSheetHandle;
    this.statisticsBottomSheetScrollView = statisticsBottomSheetScrollView;
    this.statisticsChartListView = statisticsChartListView;
    this.statisticsEditButton = statisticsEditButton;
    this.statisticsErrorStatusTextView = statisticsErrorStatusTextView;
    this.statisticsGuidelineEnd = statisticsGuidelineEnd;
    this.statisticsGuidelineStart = statisticsGuidelineStart;
    this.statisticsHeatmapProfileImageBackground = statisticsHeatmapProfileImageBackground;
    this.statisticsHeatmapProfileImageLayout = statisticsHeatmapProfileImageLayout;
    this.statisticsHeatmapProfileImageView = statisticsHeatmapProfileImageView;
    this.statisticsHeatmapProgressBar = statisticsHeatmapProgressBar;
    this.statisticsHeatmapWebView = statisticsHeatmapWebView;
    this.statisticsMetaView = statisticsMetaView;
    this.statisticsParentLayout = statisticsParentLayout;
    this.statisticsSegmentedControlLayout = statisticsSegmentedControlLayout;
    this.statisticsTimespanCompleteSegmentedButton = statisticsTimespanCompleteSegmentedButton;
    this.statisticsTimespanMonthSegmentedButton = statisticsTimespanMonthSegmentedButton;
    this.statisticsTimespanYearSegmentedButton = statisticsTimespanYearSegmentedButton;
  }

  /**
   * The implementation stores the model, marks it dirty, notifies property observers and requests
   * a rebind.
   */
  public abstract void setViewModel(@Nullable StatisticsViewModel viewModel);

  @Nullable
  public StatisticsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // The fetched default component is forwarded. Inflation continues with that component,
    // as in the other two non-deprecated entry points.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view already inflated from fragment_statistics, since the binding is looked up by
   * that layout id.
   */
  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged, so inflateInternal decides attachment
    // against root.
    return ViewDataBinding.<FragmentStatisticsBinding>inflateInternal(inflater, ViewResourceIds.fragment_statistics, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStatisticsBinding>inflateInternal(inflater, ViewResourceIds.fragment_statistics, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, narrowed here by a cast.
    return (FragmentStatisticsBinding)bind(component, view, ViewResourceIds.fragment_statistics);
  }
}
