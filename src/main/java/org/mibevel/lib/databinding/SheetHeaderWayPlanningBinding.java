/*
 * Declares the abstract binding for the sheet_header_way_planning layout. It holds final
 * references to the header's back button, its RelativeLayout container, the radio group and that
 * group's three radio buttons, all filled once by the constructor. An instance comes either from
 * one of the inflate overloads, which inflate the layout fresh, or from bind, which wraps a view
 * already inflated from it. The overloads without a component fetch DataBindingUtil's default
 * component and delegate to the component-taking versions, which hand the layout id to
 * ViewDataBinding.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SheetHeaderWayPlanningBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RadioGroup headerRadioGroup;

  @NonNull
  public final RadioButton roundtripRoutingButton;

  @NonNull
  public final RadioButton searchButton;

  @NonNull
  public final RadioButton startTargetRoutingButton;

  /**
   * Subclasses pass in the views they located in the inflated tree. The fields are final and have
   * no setters, so they keep pointing at the same views for the binding's lifetime.
   */
  protected SheetHeaderWayPlanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, RelativeLayout headerLayout, RadioGroup headerRadioGroup,
      RadioButton roundtripRoutingButton, RadioButton searchButton,
      RadioButton startTargetRoutingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.headerRadioGroup = headerRadioGroup;
    this.roundtripRoutingButton = roundtripRoutingButton;
    this.searchButton = searchButton;
    this.startTargetRoutingButton = startTargetRoutingButton;
  }

  @NonNull
  public static SheetHeaderWayPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetHeaderWayPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<SheetHeaderWayPlanningBinding>inflateInternal(inflater, org.mibevel.lib.R.layout.sheet_header_way_planning, root, attachToRoot, component);
  }

  @NonNull
  public static SheetHeaderWayPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetHeaderWayPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the binding's root
    // view to a hierarchy itself.
    return ViewDataBinding.<SheetHeaderWayPlanningBinding>inflateInternal(inflater, org.mibevel.lib.R.layout.sheet_header_way_planning, null, false, component);
  }

  public static SheetHeaderWayPlanningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetHeaderWayPlanningBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from sheet_header_way_planning, since that
    // layout id selects the binding class that bind returns.
    return (SheetHeaderWayPlanningBinding)bind(component, view, org.mibevel.lib.R.layout.sheet_header_way_planning);
  }
}
