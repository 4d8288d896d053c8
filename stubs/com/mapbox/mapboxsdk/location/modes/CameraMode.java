// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.location.modes.CameraMode): how the location component
// moves the camera with the user's location.
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {

  /** The camera is not moved. */
  public static final int NONE = 0x00000008;
  /** Not tracking the position; bearing follows the compass. */
  public static final int NONE_COMPASS = 0x00000010;
  /** Not tracking the position; bearing follows the GPS course. */
  public static final int NONE_GPS = 0x00000016;
  /** The camera follows the position, bearing follows the compass. */
  public static final int TRACKING_COMPASS = 0x00000020;
  /** The camera follows the position, bearing follows the GPS course. */
  public static final int TRACKING_GPS = 0x00000022;
  /** The camera follows the position, facing north. */
  public static final int TRACKING_GPS_NORTH = 0x00000024;

  private CameraMode() {
  }
}
