// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.annotations.Annotation): base of the legacy annotations,
// identified by the id the map gives them when they are added.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public abstract class Annotation implements Comparable<Annotation> {

  private long id = -1;
  protected MapboxMap mapboxMap;
  protected MapView mapView;

  protected Annotation() {
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setMapboxMap(MapboxMap mapboxMap) {
    this.mapboxMap = mapboxMap;
  }

  protected MapboxMap getMapboxMap() {
    return mapboxMap;
  }

  public void setMapView(MapView mapView) {
    this.mapView = mapView;
  }

  protected MapView getMapView() {
    return mapView;
  }

  @Override
  public int compareTo(Annotation annotation) {
    if (id < annotation.getId()) {
      return 1;
    } else if (id > annotation.getId()) {
      return -1;
    }
    return 0;
  }

  /** Annotations are equal when they have the same id. */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof Annotation)) {
      return false;
    }
    Annotation that = (Annotation) object;
    return id == that.getId();
  }

  @Override
  public int hashCode() {
    return (int) (getId() ^ (getId() >>> 32));
  }
}
