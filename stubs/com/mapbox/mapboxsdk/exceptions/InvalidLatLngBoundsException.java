// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException): thrown by
// LatLngBounds.Builder.build with fewer than two points.
package com.mapbox.mapboxsdk.exceptions;

public class InvalidLatLngBoundsException extends RuntimeException {

  public InvalidLatLngBoundsException(int latLngsListSize) {
    super("Cannot create a LatLngBounds from " + latLngsListSize + " items");
  }
}
