// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.maps.MapboxMapOptions): the initial camera, zoom range and
// compass, logo and attribution settings a MapView starts with.
package com.mapbox.mapboxsdk.maps;

import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public class MapboxMapOptions {

  CameraPosition cameraPosition;
  double minZoom = 0;
  double maxZoom = 25.5;
  boolean compassEnabled = true;
  boolean fadeCompassFacingNorth = true;
  int[] compassMargins;
  Drawable compassImage;
  int compassImageResource;
  boolean logoEnabled = true;
  boolean attributionEnabled = true;

  public MapboxMapOptions() {
  }

  public MapboxMapOptions camera(CameraPosition cameraPosition) {
    this.cameraPosition = cameraPosition;
    return this;
  }

  public MapboxMapOptions minZoomPreference(double minZoom) {
    this.minZoom = minZoom;
    return this;
  }

  public MapboxMapOptions maxZoomPreference(double maxZoom) {
    this.maxZoom = maxZoom;
    return this;
  }

  public MapboxMapOptions compassEnabled(boolean enabled) {
    this.compassEnabled = enabled;
    return this;
  }

  /** Margins in pixels: left, top, right, bottom. */
  public MapboxMapOptions compassMargins(int[] margins) {
    this.compassMargins = margins;
    return this;
  }

  public MapboxMapOptions compassFadesWhenFacingNorth(boolean compassFadeWhenFacingNorth) {
    this.fadeCompassFacingNorth = compassFadeWhenFacingNorth;
    return this;
  }

  public MapboxMapOptions compassImage(Drawable compass) {
    this.compassImage = compass;
    return this;
  }

  /** The compass image as a drawable resource, loaded when the map view is created. */
  public MapboxMapOptions compassImageResource(int compassImageResource) {
    this.compassImageResource = compassImageResource;
    return this;
  }

  public MapboxMapOptions logoEnabled(boolean enabled) {
    this.logoEnabled = enabled;
    return this;
  }

  public MapboxMapOptions attributionEnabled(boolean enabled) {
    this.attributionEnabled = enabled;
    return this;
  }
}
