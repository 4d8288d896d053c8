// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.location.LocationComponentNotInitializedException): thrown
// when the location component is used before it was activated.
package com.mapbox.mapboxsdk.location;

public final class LocationComponentNotInitializedException extends RuntimeException {

  public LocationComponentNotInitializedException() {
    super("The LocationComponent has to be activated with one of the LocationComponent#activateLocationComponent "
      + "overloads before any other methods are invoked.");
  }
}
