// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.sources.CannotAddSourceException): thrown when a
// source id is added to a style twice.
package com.mapbox.mapboxsdk.style.sources;

public class CannotAddSourceException extends RuntimeException {

  public CannotAddSourceException(String message) {
    super(message);
  }
}
