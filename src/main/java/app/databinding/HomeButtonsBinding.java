/*
 * Declares typed fields for the six home buttons and the static entry points that create a binding
 * for activity_home_buttons. Each overload without a component argument gets DataBindingUtil's
 * default component and forwards to the matching deprecated overload. That overload hands the
 * layout id to ViewDataBinding's inflateInternal or bind. The concrete subclass then fills the
 * fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;
import org.mibevel.lib.view.HomeButton;

/**
 * Binding for the six home buttons of activity_home_buttons, as the app's home screen names
 * them. The layout is a merge layout, so it is inflated into a parent.
 */
public abstract class HomeButtonsBinding extends ViewDataBinding {
  @NonNull
  public final HomeButton fifthButton;

  @NonNull
  public final HomeButton firstButton;

  @NonNull
  public final HomeButton fourthButton;

  @NonNull
  public final HomeButton secondButton;

  @NonNull
  public final HomeButton sixthButton;

  @NonNull
  public final HomeButton thirdButton;

  /**
   * Parameters follow the alphabetical order of the field names, not the button positions, so a
   * subclass must pass each button in the parameter that matches its name.
   */
  protected HomeButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeButton fifthButton,
      HomeButton firstButton,
      HomeButton fourthButton,
      HomeButton secondButton,
      HomeButton sixthButton,
      HomeButton thirdButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.fourthButton = fourthButton;
    this.secondButton = secondButton;
    this.sixthButton = sixthButton;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public static HomeButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so any binding adapters set globally through DataBindingUtil
    // apply here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeButtonsBinding>inflateInternal(inflater, R.layout.activity_home_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static HomeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the result is not attached to any view
    // group.
    return ViewDataBinding.<HomeButtonsBinding>inflateInternal(inflater, R.layout.activity_home_buttons, null, false, component);
  }

  /**
   * Binds views that are already inflated instead of inflating new ones.
   */
  public static HomeButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeButtonsBinding)bind(component, view, R.layout.activity_home_buttons);
  }
}
