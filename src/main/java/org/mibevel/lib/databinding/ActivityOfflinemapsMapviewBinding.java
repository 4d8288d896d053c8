/*
 * Abstract data-binding class for the activityOfflinemapsMapview layout. It exposes the download
 * button, layout, progress bar and text, a nested legend binding, the map view and a nested
 * toolbar binding. Unlike a layout without variables, it holds an OfflineMapsDownloadViewModel in
 * mViewModel, and the concrete subclass must store it through setViewModel. getViewModel reads it
 * back. The inflate and bind overloads without a component supply the default component and
 * forward to the deprecated ones, which pass ViewResourceIds.activityOfflinemapsMapview to the
 * ViewDataBinding helpers.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.offlinemaps.model.OfflineMapsDownloadViewModel;
import org.mibevel.lib.view.map.MibevelMapView;

/**
 * Binding for the activityOfflinemapsMapview layout, which also carries an
 * OfflineMapsDownloadViewModel. The download views and the nested mapLegend binding are always
 * set. mibevelMapView and toolbar can be null.
 */
public abstract class ActivityOfflinemapsMapviewBinding extends ViewDataBinding {
  @NonNull
  public final Button downloadButton;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ActivityOfflinemapsMapviewLegendBinding mapLegend;

  @Nullable
  public final MibevelMapView mibevelMapView;

  @Nullable
  public final ToolbarBinding toolbar;

  /**
   * Written only by the subclass's setViewModel, and null until that has been called.
   */
  protected OfflineMapsDownloadViewModel mViewModel;

  protected ActivityOfflinemapsMapviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button downloadButton, LinearLayout downloadLayout,
      ProgressBar downloadProgressBar, TextView downloadText,
      ActivityOfflinemapsMapviewLegendBinding mapLegend, MibevelMapView mibevelMapView,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.downloadLayout = downloadLayout;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadText = downloadText;
    this.mapLegend = mapLegend;
    this.mibevelMapView = mibevelMapView;
    this.toolbar = toolbar;
  }

  /**
   * Subclasses store the model in mViewModel so getViewModel can return it, and a null argument is
   * permitted.
   */
  public abstract void setViewModel(@Nullable OfflineMapsDownloadViewModel viewModel);

  @Nullable
  public OfflineMapsDownloadViewModel getViewModel() {
    // Returns null if setViewModel has not been called or was last given null.
    return mViewModel;
  }

  @NonNull
  public static ActivityOfflinemapsMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOfflinemapsMapviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflinemapsMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOfflinemapsMapviewBinding>inflateInternal(inflater, ViewResourceIds.activityOfflinemapsMapview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityOfflinemapsMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view tree is unattached.
    return ViewDataBinding.<ActivityOfflinemapsMapviewBinding>inflateInternal(inflater, ViewResourceIds.activityOfflinemapsMapview, null, false, component);
  }

  @NonNull
  public static ActivityOfflinemapsMapviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflinemapsMapviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding that the base bind returns for this layout id.
    return (ActivityOfflinemapsMapviewBinding)bind(component, view, ViewResourceIds.activityOfflinemapsMapview);
  }
}
