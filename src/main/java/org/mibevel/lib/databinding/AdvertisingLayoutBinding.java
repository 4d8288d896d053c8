/*
 * Wraps the advertising layout: a LinearLayout root holding a FrameLayout container. inflate
 * inflates without attaching, adds the root to the parent only when asked, then calls bind. bind
 * finds the ad_view_container child or throws NullPointerException naming that id, and is also
 * called by other bindings that include this layout.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class AdvertisingLayoutBinding implements ViewBinding {
  /**
   * Only the container is exposed; this class adds no view into it.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  private final LinearLayout rootView;

  private AdvertisingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertisingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertisingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(ViewResourceIds.advertising_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertisingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always reports ad_view_container.
    missingId: {
      id = ResourceIdsMany.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AdvertisingLayoutBinding((LinearLayout) rootView, adViewContainer);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
