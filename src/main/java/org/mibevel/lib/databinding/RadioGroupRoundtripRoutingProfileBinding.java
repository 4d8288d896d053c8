package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

import app.route.WayPlanningViewModel;

/**
 * A data binding for the radio_group_roundtrip_routing_profile layout.
 */
public abstract class RadioGroupRoundtripRoutingProfileBinding extends ViewDataBinding {
  /**
   * A radio button to select the daily roundtrip routing profile.
   */
  @NonNull
  public final RadioButton dailyRoundtripRoutingRadioButton;

  /**
   * A radio button to select the MTB roundtrip routing profile.
   */
  @NonNull
  public final RadioButton mtbRoundtripRoutingRadioButton;

  /**
   * A radio button to select the racer roundtrip routing profile.
   */
  @NonNull
  public final RadioButton racerRoundtripRoutingRadioButton;

  /**
   * The radio group with the radio buttons for the roundtrip routing profiles.
   */
  @NonNull
  public final RadioGroup roundtripRoutingProfileRadioGroup;

  /**
   * A radio button to select the S-Pedelec roundtrip routing profile.
   */
  @NonNull
  public final RadioButton spedelecRoundtripRoutingRadioButton;

  /**
   * A radio button to select the tourism roundtrip routing profile.
   */
  @NonNull
  public final RadioButton tourismRoundtripRoutingRadioButton;

  /**
   * Backing field for getViewModel. It stays null until a subclass assigns it.
   */
  protected WayPlanningViewModel mViewModel;

  /**
   * _localFieldCount is passed through unchanged and tells ViewDataBinding how many observable
   * local fields the subclass tracks.
   */
  protected RadioGroupRoundtripRoutingProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton dailyRoundtripRoutingRadioButton,
      RadioButton mtbRoundtripRoutingRadioButton, RadioButton racerRoundtripRoutingRadioButton,
      RadioGroup roundtripRoutingProfileRadioGroup, RadioButton spedelecRoundtripRoutingRadioButton,
      RadioButton tourismRoundtripRoutingRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dailyRoundtripRoutingRadioButton = dailyRoundtripRoutingRadioButton;
    this.mtbRoundtripRoutingRadioButton = mtbRoundtripRoutingRadioButton;
    this.racerRoundtripRoutingRadioButton = racerRoundtripRoutingRadioButton;
    this.roundtripRoutingProfileRadioGroup = roundtripRoutingProfileRadioGroup;
    this.spedelecRoundtripRoutingRadioButton = spedelecRoundtripRoutingRadioButton;
    this.tourismRoundtripRoutingRadioButton = tourismRoundtripRoutingRadioButton;
  }

  @NonNull
  public static RadioGroupRoundtripRoutingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the deprecated (LayoutInflater, Object) overload with the default binding component.
    // The root is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioGroupRoundtripRoutingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component. root must be non-null when attachToRoot is true,
    // because attaching needs a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioGroupRoundtripRoutingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The layout is inflated with no parent, so it receives no parent layout params and is not
    // attached.
    return ViewDataBinding.<RadioGroupRoundtripRoutingProfileBinding>inflateInternal(inflater, ViewResourceIds.radio_group_roundtrip_routing_profile, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static RadioGroupRoundtripRoutingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The concrete subclass returned is chosen for the inflated layout. Callers should rely only
    // on this abstract type.
    return ViewDataBinding.<RadioGroupRoundtripRoutingProfileBinding>inflateInternal(inflater, ViewResourceIds.radio_group_roundtrip_routing_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RadioGroupRoundtripRoutingProfileBinding bind(@NonNull View view) {
    // Resolves to the deprecated bind overload with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioGroupRoundtripRoutingProfileBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of a radio_group_roundtrip_routing_profile layout.
    return (RadioGroupRoundtripRoutingProfileBinding) ViewDataBinding.bind(bindingComponent, view, ViewResourceIds.radio_group_roundtrip_routing_profile);
  }

  /**
   * getViewModel reads mViewModel, so an implementation must store the model in that field for the
   * getter to reflect it. Passing null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable WayPlanningViewModel viewModel);

  @Nullable
  public WayPlanningViewModel getViewModel() {
    // Returns null until a view model has been stored.
    return mViewModel;
  }
}
