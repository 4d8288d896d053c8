/*
 * Exposes the map type list item's checkbox, name, thumbnail and layout as typed fields, and
 * offers static factories that inflate list_item_map_type or attach to an existing view. Every
 * inflate overload ends in the library's inflateInternal and every bind overload ends in the base
 * class lookup. The concrete subclass instance therefore comes from the library rather than from
 * this class.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ListItemMapTypeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox mapTypeCheckbox;

  /**
   * In the implementation shown this is the layout root in slot 0, not a child view.
   */
  @NonNull
  public final LinearLayout mapTypeListItemLayout;

  @NonNull
  public final TextView mapTypeName;

  @NonNull
  public final ImageView mapTypeThumbnail;

  /**
   * Only stores the views it is given; the implementation shown passes a local field count of 0.
   */
  protected ListItemMapTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox mapTypeCheckbox, LinearLayout mapTypeListItemLayout, TextView mapTypeName,
      ImageView mapTypeThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapTypeCheckbox = mapTypeCheckbox;
    this.mapTypeListItemLayout = mapTypeListItemLayout;
    this.mapTypeName = mapTypeName;
    this.mapTypeThumbnail = mapTypeThumbnail;
  }

  @NonNull
  public static ListItemMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root with the given component, attaching only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ListItemMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemMapTypeBinding>inflateInternal(inflater, ViewResourceIds.list_item_map_type, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a view with no parent, so the caller must add it to a hierarchy.
    return ViewDataBinding.<ListItemMapTypeBinding>inflateInternal(inflater, ViewResourceIds.list_item_map_type, null, false, component);
  }

  @NonNull
  public static ListItemMapTypeBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMapTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view comes from list_item_map_type, since the lookup is keyed by
    // that layout id.
    return (ListItemMapTypeBinding)bind(component, view, ViewResourceIds.list_item_map_type);
  }
}
