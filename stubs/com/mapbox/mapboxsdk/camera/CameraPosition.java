// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.camera.CameraPosition): an immutable camera (target, zoom,
// tilt, bearing, padding). As in the SDK, -1 for zoom/tilt/bearing and null for target/padding mean "keep the current
// value" when the position is applied to a map.
package com.mapbox.mapboxsdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.Arrays;

public final class CameraPosition implements Parcelable {

  public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
    @Override
    public CameraPosition createFromParcel(Parcel in) {
      double bearing = in.readDouble();
      LatLng target = in.readParcelable(LatLng.class.getClassLoader());
      double tilt = in.readDouble();
      double zoom = in.readDouble();
      double[] padding = null;
      int paddingSize = in.readInt();
      if (paddingSize > 0) {
        padding = new double[paddingSize];
        for (int i = 0; i < paddingSize; i++) {
          padding[i] = in.readDouble();
        }
      }
      return new CameraPosition(target, zoom, tilt, bearing, padding);
    }

    @Override
    public CameraPosition[] newArray(int size) {
      return new CameraPosition[size];
    }
  };

  public final double bearing;
  public final LatLng target;
  public final double tilt;
  public final double zoom;
  public final double[] padding;

  CameraPosition(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
    this.target = target;
    this.bearing = bearing;
    this.tilt = tilt;
    this.zoom = zoom;
    this.padding = padding;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeDouble(bearing);
    out.writeParcelable(target, flags);
    out.writeDouble(tilt);
    out.writeDouble(zoom);
    if (padding != null) {
      out.writeInt(padding.length);
      for (double v : padding) {
        out.writeDouble(v);
      }
    } else {
      out.writeInt(-1);
    }
  }

  @Override
  public String toString() {
    return "Target: " + target + ", Zoom:" + zoom + ", Bearing:" + bearing + ", Tilt:" + tilt
      + ", Padding:" + Arrays.toString(padding);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CameraPosition that = (CameraPosition) o;
    if (target != null && !target.equals(that.target)) {
      return false;
    } else if (zoom != that.zoom) {
      return false;
    } else if (tilt != that.tilt) {
      return false;
    } else if (bearing != that.bearing) {
      return false;
    }
    return Arrays.equals(padding, that.padding);
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (target != null ? target.hashCode() : 0);
    long temp = Double.doubleToLongBits(zoom);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(tilt);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(bearing);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + Arrays.hashCode(padding);
    return result;
  }

  /** Builds a camera position; values left unset stay "unchanged" (-1 or null). */
  public static final class Builder {

    private double bearing = -1;
    private LatLng target = null;
    private double tilt = -1;
    private double zoom = -1;
    private double[] padding = null;

    public Builder() {
    }

    public Builder(CameraPosition previous) {
      if (previous != null) {
        this.bearing = previous.bearing;
        this.target = previous.target;
        this.tilt = previous.tilt;
        this.zoom = previous.zoom;
        this.padding = previous.padding;
      }
    }

    /** Bearing in degrees clockwise from north, wrapped into [0, 360). */
    public Builder bearing(double bearing) {
      double direction = bearing;
      while (direction >= 360) {
        direction -= 360;
      }
      while (direction < 0) {
        direction += 360;
      }
      this.bearing = direction;
      return this;
    }

    public Builder target(LatLng location) {
      this.target = location;
      return this;
    }

    /** Tilt in degrees, clamped to the SDK's range 0..60. */
    public Builder tilt(double tilt) {
      this.tilt = Math.max(0, Math.min(60, tilt));
      return this;
    }

    public Builder zoom(double zoom) {
      this.zoom = zoom;
      return this;
    }

    /** Padding in pixels: left, top, right, bottom. */
    public Builder padding(double[] padding) {
      this.padding = padding;
      return this;
    }

    public CameraPosition build() {
      return new CameraPosition(target, zoom, tilt, bearing, padding);
    }
  }
}
