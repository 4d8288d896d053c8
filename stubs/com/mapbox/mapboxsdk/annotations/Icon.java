// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.annotations.Icon): a marker image with its id.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/**
 * Equality needs both an equal bitmap and an equal id, so one bitmap under two ids gives two
 * unequal icons.
 */
public class Icon {

  private final Bitmap bitmap;
  private final String id;

  Icon(String id, Bitmap bitmap) {
    this.id = id;
    this.bitmap = bitmap;
  }

  public String getId() {
    return id;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Icon icon = (Icon) o;
    return bitmap.equals(icon.bitmap) && id.equals(icon.id);
  }

  @Override
  public int hashCode() {
    int result = 0;
    if (bitmap != null) {
      result = bitmap.hashCode();
    }
    if (id != null) {
      result = 31 * result + id.hashCode();
    }
    return result;
  }
}
