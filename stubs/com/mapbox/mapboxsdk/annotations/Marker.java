// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.annotations.Marker): a legacy point annotation with
// position, icon, title and snippet, whose info window the map opens when the marker is selected.
package com.mapbox.mapboxsdk.annotations;

import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class Marker extends Annotation {

  private LatLng position;
  private String snippet;
  private Icon icon;
  private String title;

  private InfoWindow infoWindow;
  private boolean infoWindowShown;

  public Marker(BaseMarkerOptions baseMarkerOptions) {
    this(baseMarkerOptions.position, baseMarkerOptions.icon, baseMarkerOptions.title, baseMarkerOptions.snippet);
  }

  Marker(LatLng position, Icon icon, String title, String snippet) {
    this.position = position;
    this.title = title;
    this.snippet = snippet;
    setIcon(icon);
  }

  public LatLng getPosition() {
    return position;
  }

  public String getSnippet() {
    return snippet;
  }

  public String getTitle() {
    return title;
  }

  /** Closes the info window if it is open. */
  public void hideInfoWindow() {
    if (infoWindow != null) {
      infoWindow.close();
    }
    infoWindowShown = false;
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  /** Moves the marker; a marker on a map is redrawn there. */
  public void setPosition(LatLng position) {
    this.position = position;
    MapboxMap map = getMapboxMap();
    if (map != null) {
      map.updateMarker(this);
    }
  }

  public void setSnippet(String snippet) {
    this.snippet = snippet;
    refreshInfoWindowContent();
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
    MapboxMap map = getMapboxMap();
    if (map != null) {
      map.updateMarker(this);
    }
  }

  public Icon getIcon() {
    return icon;
  }

  public void setTitle(String title) {
    this.title = title;
    refreshInfoWindowContent();
  }

  private void refreshInfoWindowContent() {
    if (isInfoWindowShown() && mapView != null && mapboxMap != null && mapboxMap.getInfoWindowAdapter() == null) {
      InfoWindow window = infoWindow;
      if (window != null) {
        window.adaptDefaultMarker(this);
      }
    }
  }

  /**
   * Opens the marker's info window on the map view: the adapter's view when the map has an adapter that returns one,
   * otherwise a bubble with title and snippet.
   */
  public InfoWindow showInfoWindow(MapboxMap mapboxMap, MapView mapView) {
    setMapboxMap(mapboxMap);
    setMapView(mapView);
    MapboxMap.InfoWindowAdapter infoWindowAdapter = mapboxMap.getInfoWindowAdapter();
    View content = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(this) : null;
    if (infoWindow != null) {
      infoWindow.close();
    }
    infoWindow = content != null
      ? new InfoWindow(content, mapboxMap, mapView)
      : InfoWindow.createDefault(mapView, mapboxMap);
    if (content == null) {
      infoWindow.adaptDefaultMarker(this);
    }
    infoWindow.open(this);
    infoWindowShown = true;
    return infoWindow;
  }

  @Override
  public String toString() {
    return "Marker [position[" + getPosition() + "]]";
  }
}
