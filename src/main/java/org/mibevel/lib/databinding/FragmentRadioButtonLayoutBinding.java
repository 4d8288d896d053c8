/*
 * Binds a layout with a LinearLayout root that holds a RadioButton and a title TextView, both
 * found by id. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only on request, and pass the root to bind. bind looks up the two children in a fixed
 * order and throws on the first one that is absent.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class FragmentRadioButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton profileRadioButton;

  @NonNull
  public final TextView radioButtonTitle;

  private FragmentRadioButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton profileRadioButton, @NonNull TextView radioButtonTitle) {
    this.rootView = rootView;
    this.profileRadioButton = profileRadioButton;
    this.radioButtonTitle = radioButtonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached and not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params; attaching happens
    // explicitly below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ViewResourceIds.fragment_radio_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed. For
    // example, a found radio button but a missing title leaves id at radio_button_title, and that
    // resource name goes into the exception message.
    missingId: {
      id = ResourceIdsMany.profile_radio_button;
      RadioButton profileRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (profileRadioButton == null) {
        break missingId;
      }

      id = ResourceIdsMany.radio_button_title;
      TextView radioButtonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects a view inflated from this layout.
      return new FragmentRadioButtonLayoutBinding((LinearLayout) rootView, profileRadioButton,
          radioButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
