// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.annotations.MarkerOptions): the plain marker builder,
// parcelable with its position, title, snippet and icon.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.exceptions.InvalidMarkerPositionException;
import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions extends BaseMarkerOptions<Marker, MarkerOptions> implements Parcelable {

  public static final Parcelable.Creator<MarkerOptions> CREATOR = new Parcelable.Creator<MarkerOptions>() {
    @Override
    public MarkerOptions createFromParcel(Parcel in) {
      return new MarkerOptions(in);
    }

    @Override
    public MarkerOptions[] newArray(int size) {
      return new MarkerOptions[size];
    }
  };

  public MarkerOptions() {
  }

  protected MarkerOptions(Parcel in) {
    position((LatLng) in.readParcelable(LatLng.class.getClassLoader()));
    snippet(in.readString());
    title(in.readString());
    if (in.readByte() != 0) {
      String iconId = in.readString();
      Bitmap iconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
      icon(new Icon(iconId, iconBitmap));
    }
  }

  @Override
  public MarkerOptions getThis() {
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(position, flags);
    out.writeString(snippet);
    out.writeString(title);
    Icon icon = this.icon;
    out.writeByte((byte) (icon != null ? 1 : 0));
    if (icon != null) {
      out.writeString(icon.getId());
      out.writeParcelable(icon.getBitmap(), flags);
    }
  }

  /** A new marker from these options; throws InvalidMarkerPositionException without a position. */
  @Override
  public Marker getMarker() {
    if (position == null) {
      throw new InvalidMarkerPositionException();
    }
    return new Marker(position, icon, title, snippet);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MarkerOptions marker = (MarkerOptions) o;
    if (position != null ? !position.equals(marker.position) : marker.position != null) {
      return false;
    }
    if (snippet != null ? !snippet.equals(marker.snippet) : marker.snippet != null) {
      return false;
    }
    if (icon != null ? !icon.equals(marker.icon) : marker.icon != null) {
      return false;
    }
    return title != null ? title.equals(marker.title) : marker.title == null;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (position != null ? position.hashCode() : 0);
    result = 31 * result + (snippet != null ? snippet.hashCode() : 0);
    result = 31 * result + (icon != null ? icon.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }
}
