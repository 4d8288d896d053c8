// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.geometry.LatLngBounds): a north/east/south/west box
// with the SDK's argument checks, containment, centre and a builder over included points.
package com.mapbox.mapboxsdk.geometry;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {

  private final double latitudeNorth;
  private final double latitudeSouth;
  private final double longitudeEast;
  private final double longitudeWest;

  LatLngBounds(double northLatitude, double eastLongitude, double southLatitude, double westLongitude) {
    this.latitudeNorth = northLatitude;
    this.longitudeEast = eastLongitude;
    this.latitudeSouth = southLatitude;
    this.longitudeWest = westLongitude;
  }

  /** The whole mercator world: north 90, east 180, south -90, west -180. */
  public static LatLngBounds world() {
    return from(90.0, 180.0, -90.0, -180.0);
  }

  public double getLatNorth() {
    return latitudeNorth;
  }

  public double getLatSouth() {
    return latitudeSouth;
  }

  public double getLonEast() {
    return longitudeEast;
  }

  public double getLonWest() {
    return longitudeWest;
  }

  public LatLng getSouthWest() {
    return new LatLng(latitudeSouth, longitudeWest);
  }

  public LatLng getNorthEast() {
    return new LatLng(latitudeNorth, longitudeEast);
  }

  /** Smallest box holding every point of the list. */
  static LatLngBounds fromLatLngs(List<? extends LatLng> latLngs) {
    double minLat = 90;
    double minLon = Double.MAX_VALUE;
    double maxLat = -90;
    double maxLon = -Double.MAX_VALUE;
    for (LatLng latLng : latLngs) {
      double latitude = latLng.getLatitude();
      double longitude = latLng.getLongitude();
      minLat = Math.min(minLat, latitude);
      minLon = Math.min(minLon, longitude);
      maxLat = Math.max(maxLat, latitude);
      maxLon = Math.max(maxLon, longitude);
    }
    return new LatLngBounds(maxLat, maxLon, minLat, minLon);
  }

  /**
   * Arguments are north, east, south, west in degrees. Throws IllegalArgumentException for NaN, an infinite longitude,
   * a latitude outside -90..90, north below south or east below west.
   */
  public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
    checkParams(latNorth, lonEast, latSouth, lonWest);
    return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
  }

  private static void checkParams(double latNorth, double lonEast, double latSouth, double lonWest) {
    if (Double.isNaN(latNorth) || Double.isNaN(latSouth)) {
      throw new IllegalArgumentException("latitude must not be NaN");
    }
    if (Double.isNaN(lonEast) || Double.isNaN(lonWest)) {
      throw new IllegalArgumentException("longitude must not be NaN");
    }
    if (Double.isInfinite(lonEast) || Double.isInfinite(lonWest)) {
      throw new IllegalArgumentException("longitude must not be infinite");
    }
    if (latNorth > 90.0 || latNorth < -90.0 || latSouth > 90.0 || latSouth < -90.0) {
      throw new IllegalArgumentException("latitude must be between -90 and 90");
    }
    if (latNorth < latSouth) {
      throw new IllegalArgumentException("latNorth cannot be less than latSouth");
    }
    if (lonEast < lonWest) {
      throw new IllegalArgumentException("lonEast cannot be less than lonWest");
    }
  }

  /** Bounds of the slippy-map tile x/y at zoom z. */
  public static LatLngBounds from(int z, int x, int y) {
    return new LatLngBounds(lat_(z, y), lon_(z, x + 1), lat_(z, y + 1), lon_(z, x));
  }

  private static double lat_(int z, int y) {
    double n = Math.PI - 2.0 * Math.PI * y / Math.pow(2.0, z);
    return Math.toDegrees(Math.atan(0.5 * (Math.exp(n) - Math.exp(-n))));
  }

  private static double lon_(int z, int x) {
    return x / Math.pow(2.0, z) * 360.0 - 180.0;
  }

  /** Bounds are inclusive on every side. */
  public boolean contains(LatLng latLng) {
    double latitude = latLng.getLatitude();
    double longitude = latLng.getLongitude();
    return latitude <= latitudeNorth && latitude >= latitudeSouth
      && longitude <= longitudeEast && longitude >= longitudeWest;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof LatLngBounds) {
      LatLngBounds other = (LatLngBounds) o;
      return latitudeNorth == other.getLatNorth()
        && latitudeSouth == other.getLatSouth()
        && longitudeEast == other.getLonEast()
        && longitudeWest == other.getLonWest();
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (int) ((latitudeNorth + 90)
      + ((latitudeSouth + 90) * 1000)
      + ((longitudeEast + 180) * 1000000)
      + ((longitudeWest + 180) * 1000000000));
  }

  @Override
  public String toString() {
    return "N:" + latitudeNorth + "; E:" + longitudeEast + "; S:" + latitudeSouth + "; W:" + longitudeWest;
  }

  /** Collects points and builds the smallest bounds holding them; at least two points are needed. */
  public static final class Builder {

    private final List<LatLng> latLngList = new ArrayList<>();

    public Builder() {
    }

    public LatLngBounds build() {
      if (latLngList.size() < 2) {
        throw new InvalidLatLngBoundsException(latLngList.size());
      }
      return fromLatLngs(latLngList);
    }

    public Builder include(LatLng latLng) {
      latLngList.add(latLng);
      return this;
    }
  }
}
