/*
 * Declares the legend binding's three bound views and the static factories that inflate or bind
 * layout activity_offlinemaps_mapview_legend. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads. Those call ViewDataBinding's
 * inflateInternal or bind, which return the concrete binding for this layout. The view references
 * are final and are set once by the subclass constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

public abstract class ActivityOfflinemapsMapviewLegendBinding extends ViewDataBinding {
  @NonNull
  public final View downloadedTileView;

  @NonNull
  public final View selectedTileView;

  @NonNull
  public final View selectedToDeleteView;

  /**
   * _localFieldCount goes to the superclass unchanged, and the three views are stored as the
   * subclass passes them.
   */
  protected ActivityOfflinemapsMapviewLegendBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View downloadedTileView, @NonNull View selectedTileView,
      @NonNull View selectedToDeleteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadedTileView = downloadedTileView;
    this.selectedTileView = selectedTileView;
    this.selectedToDeleteView = selectedToDeleteView;
  }

  @NonNull
  public static ActivityOfflinemapsMapviewLegendBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Ends up inflating with no parent and without attaching, through the component overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOfflinemapsMapviewLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfflinemapsMapviewLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through, so the caller decides whether the inflated tree
    // joins the parent.
    return ViewDataBinding.<ActivityOfflinemapsMapviewLegendBinding>inflateInternal(inflater, R.layout.activity_offlinemaps_mapview_legend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfflinemapsMapviewLegendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfflinemapsMapviewLegendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding found for this layout ID is a legend binding.
    return (ActivityOfflinemapsMapviewLegendBinding) ViewDataBinding.bind(component, view, R.layout.activity_offlinemaps_mapview_legend);
  }

  @NonNull
  @Deprecated
  public static ActivityOfflinemapsMapviewLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot set to false, so the caller must add the returned
    // root view itself.
    return ViewDataBinding.<ActivityOfflinemapsMapviewLegendBinding>inflateInternal(inflater, R.layout.activity_offlinemaps_mapview_legend, null, false, component);
  }
}
