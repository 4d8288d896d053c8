// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.geometry.VisibleRegion): the four screen corners of the
// map in geographic coordinates and the bounds around them.
package com.mapbox.mapboxsdk.geometry;

public class VisibleRegion {

  public final LatLng farLeft;
  public final LatLng farRight;
  public final LatLng nearLeft;
  public final LatLng nearRight;
  public final LatLngBounds latLngBounds;

  public VisibleRegion(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight, LatLngBounds latLngBounds) {
    this.farLeft = farLeft;
    this.farRight = farRight;
    this.nearLeft = nearLeft;
    this.nearRight = nearRight;
    this.latLngBounds = latLngBounds;
  }
}
