/*
 * Holds the views of the way instruction list item. bind finds the distance text, instruction
 * image and instruction text under the root and wraps them together, and inflate creates the
 * layout before calling bind. This is plain view binding, with no dirty flags or rebinding, and
 * the fields are fixed when the holder is built.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;

public final class ListItemWayInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView instructionDistance;

  @NonNull
  public final ImageView instructionImage;

  @NonNull
  public final TextView instructionText;

  private ListItemWayInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView instructionDistance, @NonNull ImageView instructionImage,
      @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.instructionDistance = instructionDistance;
    this.instructionImage = instructionImage;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemWayInstructionBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the view that was absent.
    int id;
    // The labeled block lets any missing view jump straight to the error path. Reaching the return
    // means all three lookups succeeded.
    missingId: {
      id = ResourceIdsMany.instruction_distance;
      TextView instructionDistance = ViewBindings.findChildViewById(rootView, id);
      if (instructionDistance == null) {
        break missingId;
      }

      id = ResourceIdsMany.instruction_image;
      ImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = ResourceIdsMany.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. Any other root type throws
      // ClassCastException here.
      return new ListItemWayInstructionBinding((RelativeLayout) rootView, instructionDistance,
          instructionImage, instructionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the instruction_image lookup returned null, id still holds that id, and
    // the message ends with its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemWayInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWayInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so that the new root itself is returned, and it is
    // attached afterwards if asked. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(org.mibevel.lib.ViewResourceIds.list_item_way_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
