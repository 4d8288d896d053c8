/*
 * Holds typed references to the name text, description text and container of a settings list row,
 * and offers static inflate and bind entry points for it. Each overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the list_item_basic_setting layout
 * id. The overloads without a component argument fill in DataBindingUtil's default component.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBasicSettingBinding extends ViewDataBinding {
  public final TextView basicSettingDescriptionText;

  public final LinearLayout basicSettingListItemLayout;

  public final TextView basicSettingNameText;

  /**
   * Subclasses pass views they have already found in the layout. _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected ListItemBasicSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView basicSettingDescriptionText, LinearLayout basicSettingListItemLayout,
      TextView basicSettingNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basicSettingDescriptionText = basicSettingDescriptionText;
    this.basicSettingListItemLayout = basicSettingListItemLayout;
    this.basicSettingNameText = basicSettingNameText;
  }

  public static ListItemBasicSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the row's root layout parameters are not
   * resolved against any parent.
   */
  public static ListItemBasicSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBasicSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates by layout id and returns the result as this type; when attachToRoot is true the row
    // is added to root.
    return ViewDataBinding.<ListItemBasicSettingBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_basic_setting, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBasicSettingBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same as the overload above with a null parent and attachToRoot false.
    return ViewDataBinding.<ListItemBasicSettingBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_basic_setting, null, false, component);
  }

  public static ListItemBasicSettingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBasicSettingBinding bind(View view, Object component) {
    // The cast assumes view is the root of a list_item_basic_setting layout, since the library
    // chooses the binding class from that layout id.
    return (ListItemBasicSettingBinding)bind(component, view, org.mibevel.lib.LayoutIds.list_item_basic_setting);
  }
}
