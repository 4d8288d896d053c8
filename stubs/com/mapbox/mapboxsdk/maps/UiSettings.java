// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.maps.UiSettings): the compass settings of a map (enabled,
// fading, image, margins at the top end corner) applied to its CompassView, and the marker deselection on map taps.
package com.mapbox.mapboxsdk.maps;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.maps.widgets.CompassView;

public final class UiSettings {

  private final CompassView compassView;
  private boolean deselectMarkersOnTap = true;

  UiSettings(CompassView compassView) {
    this.compassView = compassView;
  }

  public void setCompassEnabled(boolean compassEnabled) {
    compassView.setEnabled(compassEnabled);
  }

  public void setCompassFadeFacingNorth(boolean compassFadeFacingNorth) {
    compassView.fadeCompassViewFacingNorth(compassFadeFacingNorth);
  }

  public void setCompassImage(Drawable compass) {
    compassView.setCompassImage(compass);
  }

  /** Loads the drawable resource and uses it as the compass image. */
  public void setCompassImageResource(int resId) {
    compassView.setCompassImage(ContextCompat.getDrawable(compassView.getContext(), resId));
  }

  /** Margins of the compass in pixels: left, top, right, bottom. */
  public void setCompassMargins(int left, int top, int right, int bottom) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) compassView.getLayoutParams();
    if (params == null) {
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    }
    params.gravity = Gravity.TOP | Gravity.END;
    params.setMargins(left, top, right, bottom);
    params.setMarginStart(left);
    params.setMarginEnd(right);
    compassView.setLayoutParams(params);
  }

  public boolean isDeselectMarkersOnTap() {
    return deselectMarkersOnTap;
  }
}
