/*
 * Declares the abstract binding for the sheet_view_user_report layout. Final fields give direct
 * access to the address title and subtitle, the description text, the grabber views, the location
 * container, and the report text input with its layout. The one bound variable is a
 * UserReportViewModel kept in mViewModel: subclasses implement setViewModel, and getViewModel
 * returns whatever was last stored. Instances come from the inflate overloads or from bind on a
 * view inflated from this layout, with the component-less forms supplying DataBindingUtil's
 * default component.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.mibevel.lib.ui.userreport.UserReportViewModel;

public abstract class SheetViewUserReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressSubtitle;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final View grabberSpacing;

  @NonNull
  public final FrameLayout grabberView;

  @NonNull
  public final LinearLayout locationView;

  @NonNull
  public final TextInputEditText reportEditText;

  @NonNull
  public final TextInputLayout reportTextInputLayout;

  /**
   * Set through setViewModel and read by the subclass when it rebinds; it stays null until a view
   * model is set.
   */
  protected UserReportViewModel mViewModel;

  /**
   * The views arrive already cast by the subclass. _localFieldCount sizes the slots for the
   * observables the subclass will register.
   */
  protected SheetViewUserReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressSubtitle, TextView addressTitle, AppCompatTextView descriptionTextView,
      View grabberSpacing, FrameLayout grabberView, LinearLayout locationView,
      TextInputEditText reportEditText, TextInputLayout reportTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressSubtitle = addressSubtitle;
    this.addressTitle = addressTitle;
    this.descriptionTextView = descriptionTextView;
    this.grabberSpacing = grabberSpacing;
    this.grabberView = grabberView;
    this.locationView = locationView;
    this.reportEditText = reportEditText;
    this.reportTextInputLayout = reportTextInputLayout;
  }

  @NonNull
  public static SheetViewUserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetViewUserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SheetViewUserReportBinding>inflateInternal(inflater, org.mibevel.lib.R.layout.sheet_view_user_report, root, attachToRoot, component);
  }

  @NonNull
  public static SheetViewUserReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetViewUserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must add the root view itself.
    return ViewDataBinding.<SheetViewUserReportBinding>inflateInternal(inflater, org.mibevel.lib.R.layout.sheet_view_user_report, null, false, component);
  }

  public static SheetViewUserReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetViewUserReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for views inflated from sheet_view_user_report, because that layout id picks the
    // binding class; the cast fails otherwise.
    return (SheetViewUserReportBinding)bind(component, view, org.mibevel.lib.R.layout.sheet_view_user_report);
  }

  /**
   * The subclass shown stores the model, sets its dirty bit and requests a rebind, so the address
   * texts and hint visibility refresh.
   */
  public abstract void setViewModel(@Nullable UserReportViewModel viewModel);

  @Nullable
  public UserReportViewModel getViewModel() {
    // Returns the stored model as is; it is null before setViewModel is called.
    return mViewModel;
  }
}
