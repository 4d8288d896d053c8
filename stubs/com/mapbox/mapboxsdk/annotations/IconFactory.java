// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.annotations.IconFactory): turns bitmaps into marker icons
// with unique ids, and draws the default marker pin.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class IconFactory {

  private static final String ICON_ID_PREFIX = "com.mapbox.icons.icon_";

  private static IconFactory instance;

  private final Context context;
  private Icon defaultMarker;
  private int nextId = 0;

  public static synchronized IconFactory getInstance(Context context) {
    if (instance == null) {
      instance = new IconFactory(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
    return instance;
  }

  private IconFactory(Context context) {
    this.context = context;
  }

  /** An icon for the bitmap under a new id. */
  public synchronized Icon fromBitmap(Bitmap bitmap) {
    if (bitmap.getConfig() == null) {
      bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
    return new Icon(ICON_ID_PREFIX + ++nextId, bitmap);
  }

  /** An icon for the bitmap under the given id, as one read back from a parcel. */
  public static Icon recreate(String iconId, Bitmap bitmap) {
    return new Icon(iconId, bitmap);
  }

  /**
   * The pin used for markers without an icon: a red drop whose tip is at the bitmap's centre, since marker icons are
   * drawn centred on their position.
   */
  public synchronized Icon defaultMarker() {
    if (defaultMarker == null) {
      float density = context.getResources().getDisplayMetrics().density;
      int width = Math.max(1, Math.round(27 * density));
      int height = Math.max(1, Math.round(82 * density));
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
      float radius = width / 2f;
      float tipY = height / 2f;
      canvas.drawCircle(radius, radius, radius, paint);
      Path path = new Path();
      path.moveTo(0, radius);
      path.lineTo(width, radius);
      path.lineTo(radius, tipY);
      path.close();
      canvas.drawPath(path, paint);
      paint.setColor(Color.WHITE);
      canvas.drawCircle(radius, radius, radius / 3f, paint);
      defaultMarker = fromBitmap(bitmap);
    }
    return defaultMarker;
  }
}
