// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.CannotAddLayerException): thrown when a layer
// id is added to a style twice.
package com.mapbox.mapboxsdk.style.layers;

public class CannotAddLayerException extends RuntimeException {

  public CannotAddLayerException(String message) {
    super(message);
  }
}
