// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.location.modes.RenderMode): how the location puck is drawn.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {

  /** A plain dot. */
  public static final int NORMAL = 0x00000012;
  /** A dot with the heading. */
  public static final int COMPASS = 0x00000004;
  /** A dot with the GPS course. */
  public static final int GPS = 0x00000008;

  private RenderMode() {
  }
}
