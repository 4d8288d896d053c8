/*
 * Declares the data binding type for the statistics edit list item, with four final view fields
 * and static factories. The inflate overloads pass layout id list_item_statistics_edit to
 * ViewDataBinding.inflateInternal. The bind overloads pass the same id to ViewDataBinding.bind.
 * The overloads without a component use DataBindingUtil.getDefaultComponent(), and a subclass
 * supplies the already resolved views to the constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemStatisticsEditBinding extends ViewDataBinding {

  /**
   * The subclass passes 0 for _localFieldCount because nothing is observed. The four views come in
   * the order of the parameters, which need not match their slots in the layout.
   */
  protected ListItemStatisticsEditBinding(Object _bindingComponent, View _root,
                                          int _localFieldCount, RelativeLayout editStatisticsChartPreviewLayout,
                                          ImageView editStatisticsDragView, LinearLayout editStatisticsListItemLayout,
                                          TextView editStatisticsTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editStatisticsChartPreviewLayout = editStatisticsChartPreviewLayout;
    this.editStatisticsDragView = editStatisticsDragView;
    this.editStatisticsListItemLayout = editStatisticsListItemLayout;
    this.editStatisticsTitleTextView = editStatisticsTitleTextView;
  }

  @NonNull
  public static ListItemStatisticsEditBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root is used only for layout parameters, following
    // LayoutInflater's rules. With true, the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsEditBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable Object component) {
    // The type argument makes the result a ListItemStatisticsEditBinding. The call works only when
    // the layout id maps to a binding of this type.
    return ViewDataBinding.<ListItemStatisticsEditBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_statistics_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStatisticsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemStatisticsEditBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.<ListItemStatisticsEditBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_statistics_edit, null, false, component);
  }

  public static ListItemStatisticsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemStatisticsEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_statistics_edit. A view from any other
    // layout does not yield this binding type.
    return (ListItemStatisticsEditBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.list_item_statistics_edit);
  }

  @NonNull
  public final RelativeLayout editStatisticsChartPreviewLayout;

  @NonNull
  public final ImageView editStatisticsDragView;

  @NonNull
  public final LinearLayout editStatisticsListItemLayout;

  @NonNull
  public final TextView editStatisticsTitleTextView;

}
