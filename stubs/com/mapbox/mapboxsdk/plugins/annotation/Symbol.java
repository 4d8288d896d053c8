// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.Symbol): a point annotation
// with an icon; changes show after SymbolManager.update.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Projection;

public class Symbol extends Annotation<Point> {

  Symbol(long id, JsonObject jsonObject, Point geometry) {
    super(id, jsonObject, geometry);
  }

  public void setLatLng(LatLng latLng) {
    geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
  }

  public LatLng getLatLng() {
    return new LatLng(geometry.latitude(), geometry.longitude());
  }

  /** The icon opacity; throws when none was set. */
  public Float getIconOpacity() {
    return jsonObject.get(SymbolOptions.PROPERTY_ICON_OPACITY).getAsFloat();
  }

  public void setIconOpacity(Float value) {
    jsonObject.addProperty(SymbolOptions.PROPERTY_ICON_OPACITY, value);
  }

  @Override
  Geometry getOffsetGeometry(Projection projection, float deltaX, float deltaY, float touchX, float touchY) {
    // This stub ignores deltaX and deltaY and maps touchX, touchY as they are, whereas the plugin
    // first subtracts the touch area shift from the touch position.
    LatLng latLng = projection.fromScreenLocation(new PointF(touchX, touchY));
    if (latLng.getLatitude() > 85.05112877980659 || latLng.getLatitude() < -85.05112877980659) {
      return null;
    }
    return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
  }
}
