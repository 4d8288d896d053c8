/*
 * Abstract data binding for way_line_chart_layout that exposes its chart and three axis labels as
 * final fields. Every static factory funnels into ViewDataBinding, which inflates or binds the
 * layout and builds the concrete subclass that data binding maps to this layout id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to their component-taking
 * counterparts.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import org.mibevel.lib.R;

/**
 * Binding for way_line_chart_layout, the line chart included by page_view_pelbetor_content, with
 * the labels of its axes.
 */
public abstract class WayLineChartLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView axisLeftLabel;

  @NonNull
  public final TextView axisRightLabel;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView xAxisLabel;

  /**
   * The subclass looks up the views and passes them in, so the fields are set once and never
   * reassigned.
   */
  protected WayLineChartLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView axisLeftLabel, TextView axisRightLabel, LineChart lineChart, TextView xAxisLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.axisLeftLabel = axisLeftLabel;
    this.axisRightLabel = axisRightLabel;
    this.lineChart = lineChart;
    this.xAxisLabel = xAxisLabel;
  }

  @NonNull
  public static WayLineChartLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, so this overload and the deprecated one build the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WayLineChartLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding; root and attachToRoot act
    // as in LayoutInflater.inflate.
    return ViewDataBinding.<WayLineChartLayoutBinding>inflateInternal(inflater, R.layout.way_line_chart_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WayLineChartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WayLineChartLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and no attaching, the returned root view has no parent and no parent layout
    // params.
    return ViewDataBinding.<WayLineChartLayoutBinding>inflateInternal(inflater, R.layout.way_line_chart_layout, null, false, component);
  }

  public static WayLineChartLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WayLineChartLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast matches the object that bind returns.
    return (WayLineChartLayoutBinding)bind(component, view, R.layout.way_line_chart_layout);
  }
}
