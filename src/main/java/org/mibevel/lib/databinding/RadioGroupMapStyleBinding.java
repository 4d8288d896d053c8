package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.map.MibevelMapTypeRadioButton;

/**
 * A data binding for the radio_group_map_style layout.
 */
public abstract class RadioGroupMapStyleBinding extends ViewDataBinding {
  /**
   * A radio button to select the alternative map style. Null in the night layout.
   */
  public final MibevelMapTypeRadioButton alternativeMapStyleRadioButton;

  /**
   * A radio button to select the default map style.
   */
  @NonNull
  public final MibevelMapTypeRadioButton defaultMapStyleRadioButton;

  /**
   * The radio group holding the map style radio buttons.
   */
  @NonNull
  public final RadioGroup mapStyleRadioGroup;

  /**
   * A radio button to select the 3D map style.
   */
  @NonNull
  public final MibevelMapTypeRadioButton threeDMapStyleRadioButton;

  /**
   * alternativeMapStyleRadioButton may be null because a layout variant lacks it. The other three
   * views are expected to be present, and callers must null-check only the alternative button.
   */
  protected RadioGroupMapStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MibevelMapTypeRadioButton alternativeMapStyleRadioButton,
      MibevelMapTypeRadioButton defaultMapStyleRadioButton, RadioGroup mapStyleRadioGroup,
      MibevelMapTypeRadioButton threeDMapStyleRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alternativeMapStyleRadioButton = alternativeMapStyleRadioButton;
    this.defaultMapStyleRadioButton = defaultMapStyleRadioButton;
    this.mapStyleRadioGroup = mapStyleRadioGroup;
    this.threeDMapStyleRadioButton = threeDMapStyleRadioButton;
  }

  @NonNull
  public static RadioGroupMapStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the deprecated (LayoutInflater, Object) overload with the default binding component.
    // The root gets no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioGroupMapStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component. The same precondition applies as for LayoutInflater:
    // root must be non-null when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioGroupMapStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The returned object is a concrete subclass chosen for the inflated layout variant. Callers
    // should depend only on this abstract type and on alternativeMapStyleRadioButton possibly
    // being null.
    return ViewDataBinding.<RadioGroupMapStyleBinding>inflateInternal(inflater, ViewResourceIds.radio_group_map_style, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static RadioGroupMapStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<RadioGroupMapStyleBinding>inflateInternal(inflater, ViewResourceIds.radio_group_map_style, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RadioGroupMapStyleBinding bind(@NonNull View view) {
    // Resolves to the deprecated bind overload with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioGroupMapStyleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (RadioGroupMapStyleBinding) ViewDataBinding.bind(bindingComponent, view, ViewResourceIds.radio_group_map_style);
  }
}
