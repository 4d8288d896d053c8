/*
 * Holds typed references to a switch row's container, primary and secondary text and SwitchCompat,
 * and provides static factories that inflate the list_item_basic_switch layout or wrap an existing
 * view of it. The shorter overloads add DataBindingUtil's default component and delegate to the
 * deprecated Object-typed ones, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBasicSwitchBinding extends ViewDataBinding {
  public final LinearLayout listItemLayout;

  public final TextView listItemPrimaryTextView;

  public final TextView listItemSecondaryTextView;

  public final SwitchCompat listItemSwitch;

  /**
   * Views arrive already found by the subclass and are stored once; the fields are final, so they
   * cannot be swapped later.
   */
  protected ListItemBasicSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listItemLayout, TextView listItemPrimaryTextView,
      TextView listItemSecondaryTextView, SwitchCompat listItemSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemLayout = listItemLayout;
    this.listItemPrimaryTextView = listItemPrimaryTextView;
    this.listItemSecondaryTextView = listItemSecondaryTextView;
    this.listItemSwitch = listItemSwitch;
  }

  public static ListItemBasicSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemBasicSwitchBinding inflate(LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller must add the returned root view to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBasicSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Resolves the layout by its id; with attachToRoot true the inflated row becomes a child of
    // root.
    return ViewDataBinding.<ListItemBasicSwitchBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_basic_switch, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBasicSwitchBinding inflate(LayoutInflater inflater,
      Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ListItemBasicSwitchBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_basic_switch, null, false, component);
  }

  public static ListItemBasicSwitchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBasicSwitchBinding bind(View view, Object component) {
    // The cast holds only if view comes from list_item_basic_switch, because the library chooses
    // the binding class from the view's layout.
    return (ListItemBasicSwitchBinding)bind(component, view, org.mibevel.lib.LayoutIds.list_item_basic_switch);
  }
}
