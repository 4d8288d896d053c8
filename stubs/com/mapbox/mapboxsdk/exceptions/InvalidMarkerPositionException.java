// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.exceptions.InvalidMarkerPositionException): thrown when a
// marker is built without a position.
package com.mapbox.mapboxsdk.exceptions;

public class InvalidMarkerPositionException extends RuntimeException {

  public InvalidMarkerPositionException() {
    super("Adding an invalid Marker to a Map. Missing the required position field. "
      + "Provide a non null LatLng as position to the Marker.");
  }
}
