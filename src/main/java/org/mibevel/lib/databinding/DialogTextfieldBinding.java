/*
 * Binds layout ViewResourceIds.resourceIdb0, a ScrollView that holds an EditText and a TextView
 * meant as a length indicator. bind finds both children and throws a NullPointerException that
 * names the first missing one. inflate only builds the view tree and then defers to bind.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class DialogTextfieldBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText dialogTextfieldEdittext;

  @NonNull
  public final TextView dialogTextfieldLengthIndicator;

  private DialogTextfieldBinding(@NonNull ScrollView rootView,
      @NonNull EditText dialogTextfieldEdittext, @NonNull TextView dialogTextfieldLengthIndicator) {
    this.rootView = rootView;
    this.dialogTextfieldEdittext = dialogTextfieldEdittext;
    this.dialogTextfieldLengthIndicator = dialogTextfieldLengthIndicator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextfieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextfieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ViewResourceIds.resourceIdb0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextfieldBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the error below reports the exact view that was missing.
    int id;
    missingId: {
      // The EditText is checked first, so if both views are missing, the message names
      // ResourceIdsMany.resC0.
      id = ResourceIdsMany.resC0;
      EditText dialogTextfieldEdittext = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogTextfieldEdittext == null) {
        break missingId;
      }

      id = ResourceIdsMany.resD0;
      TextView dialogTextfieldLengthIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTextfieldLengthIndicator == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the root to be a ScrollView.
      return new DialogTextfieldBinding((ScrollView) rootView, dialogTextfieldEdittext,
          dialogTextfieldLengthIndicator);
    }
    // The message is "Missing required view with ID: " followed by the package:type/entry name
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
