// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.maps.widgets.CompassView): the compass image in the map
// view, turned against the camera bearing and hidden while facing north when fading is enabled.
package com.mapbox.mapboxsdk.maps.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class CompassView extends ImageView {

  private float rotation = 0.0f;
  private boolean fadeCompassViewFacingNorth = true;
  private boolean compassEnabled = true;

  public CompassView(Context context) {
    super(context);
    setEnabled(false);
  }

  public boolean isHidden() {
    return fadeCompassViewFacingNorth && isFacingNorth();
  }

  public boolean isFacingNorth() {
    return Math.abs(rotation) >= 359.0 || Math.abs(rotation) <= 1.0;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    compassEnabled = enabled;
    refresh();
  }

  /** Turns the compass to the camera bearing in degrees. */
  public void update(double bearing) {
    rotation = (float) bearing;
    refresh();
  }

  public void fadeCompassViewFacingNorth(boolean compassFadeFacingNorth) {
    fadeCompassViewFacingNorth = compassFadeFacingNorth;
    refresh();
  }

  public void setCompassImage(Drawable compass) {
    setImageDrawable(compass);
  }

  private void refresh() {
    setRotation(-rotation);
    setVisibility(compassEnabled && !isHidden() ? VISIBLE : INVISIBLE);
  }
}
