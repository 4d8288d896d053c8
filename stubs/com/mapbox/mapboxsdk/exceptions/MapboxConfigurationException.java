// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException): thrown when
// the SDK is used before Mapbox.getInstance was called.
package com.mapbox.mapboxsdk.exceptions;

public class MapboxConfigurationException extends RuntimeException {

  public MapboxConfigurationException() {
    super("\nUsing MapView requires calling Mapbox.getInstance(Context context, String accessToken) before "
      + "inflating or creating the view.");
  }
}
