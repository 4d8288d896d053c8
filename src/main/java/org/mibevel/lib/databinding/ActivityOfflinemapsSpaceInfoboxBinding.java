/*
 * Holds typed references to the views of layout activity_offlinemaps_space_infobox, whose root is
 * a RelativeLayout. inflate always inflates without attaching, adds the root to the parent itself
 * when asked, and then calls bind. bind looks up each required child by ID in a fixed order and
 * stops at the first one missing. It then throws a NullPointerException that names that view's
 * resource.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.R;
import org.mibevel.lib.view.ProgressLoadingBar;

public final class ActivityOfflinemapsSpaceInfoboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoboxPath;

  @NonNull
  public final ProgressLoadingBar infoboxProgress;

  @NonNull
  public final TextView infoboxSize;

  private ActivityOfflinemapsSpaceInfoboxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView infoboxPath, @NonNull ProgressLoadingBar infoboxProgress,
      @NonNull TextView infoboxSize) {
    this.rootView = rootView;
    this.infoboxPath = infoboxPath;
    this.infoboxProgress = infoboxProgress;
    this.infoboxSize = infoboxSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflinemapsSpaceInfoboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflinemapsSpaceInfoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the root as the return value; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_offlinemaps_space_infobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflinemapsSpaceInfoboxBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so breaking out of the labelled block leaves it
    // pointing at the missing view; for example, if infobox_path is found but infobox_progress is
    // not, the message names infobox_progress.
    missingId: {
      id = R.id.infobox_path;
      TextView infoboxPath = ViewBindings.findChildViewById(rootView, id);
      if (infoboxPath == null) {
        break missingId;
      }

      id = R.id.infobox_progress;
      ProgressLoadingBar infoboxProgress = ViewBindings.findChildViewById(rootView, id);
      if (infoboxProgress == null) {
        break missingId;
      }

      id = R.id.infobox_size;
      TextView infoboxSize = ViewBindings.findChildViewById(rootView, id);
      if (infoboxSize == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other class throws ClassCastException
      // here.
      return new ActivityOfflinemapsSpaceInfoboxBinding((RelativeLayout) rootView, infoboxPath,
          infoboxProgress, infoboxSize);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
