/*
 * Abstract binding for the advertising_options layout. A concrete subclass passes the toolbar and
 * advertising includes, the three check boxes and the content column to the protected constructor.
 * It also implements setPresenter for the ToggleViewModel variable. The inflate and bind overloads
 * all resolve R.layout.advertising_options through ViewDataBinding. The default component is used
 * when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tracking.ToggleViewModel;
import org.mibevel.lib.R;
import org.mibevel.lib.databinding.AdvertisingLayoutBinding;
import org.mibevel.lib.databinding.ToolbarBinding;

/**
 * Binding for advertising_options, the user profile form: the content column with its three check
 * boxes, the toolbar and the advertising layout, with the profile view model as its presenter. Its
 * root tag is that of activity_user_profile, bound by UserProfileBinding.
 */
public abstract class AdvertisingOptionsBinding extends ViewDataBinding {
  /**
   * Null when the advertising include was not found when the binding was created.
   */
  @Nullable
  public final AdvertisingLayoutBinding advertisingLayout;

  /**
   * Null when the toolbar include was not found.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final CheckBox thirdCheckBox;

  /**
   * The column holding the check boxes; it is non-null, unlike the include bindings above.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @Bindable
  protected ToggleViewModel presenter;

  /**
   * Fields are assigned in constructor-argument order, so the subclass's super call must list the
   * views in this order.
   */
  protected AdvertisingOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvertisingLayoutBinding advertisingLayout,
      ToolbarBinding toolbar,
      CheckBox firstCheckBox,
      CheckBox secondCheckBox,
      CheckBox thirdCheckBox,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisingLayout = advertisingLayout;
    this.toolbar = toolbar;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.contentLayout = contentLayout;
  }

  /**
   * Left to the concrete binding, which decides how the model is stored and applied to the views.
   */
  public abstract void setPresenter(@Nullable ToggleViewModel presenter);

  @Nullable
  public ToggleViewModel getPresenter() {
    // Returns whatever was last stored in presenter; it is null before the first setPresenter.
    return presenter;
  }

  @NonNull
  public static AdvertisingOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvertisingOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the form to root as it is inflated.
    return ViewDataBinding.<AdvertisingOptionsBinding>inflateInternal(inflater, R.layout.advertising_options, root, attachToRoot, component);
  }

  @NonNull
  public static AdvertisingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvertisingOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller must add getRoot() to a parent.
    return ViewDataBinding.<AdvertisingOptionsBinding>inflateInternal(inflater, R.layout.advertising_options, null, false, component);
  }

  public static AdvertisingOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdvertisingOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this layout id extends this class.
    return (AdvertisingOptionsBinding)bind(component, view, R.layout.advertising_options);
  }
}
