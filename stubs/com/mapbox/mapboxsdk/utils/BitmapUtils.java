// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.utils.BitmapUtils): renders drawables into bitmaps.
package com.mapbox.mapboxsdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

  /**
   * Returns the drawable's own bitmap for a BitmapDrawable, otherwise draws the drawable at its intrinsic size (at
   * least 1 x 1) into a new ARGB bitmap. A null drawable gives null.
   */
  public static Bitmap getBitmapFromDrawable(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    } else if (drawable != null) {
      int width = Math.max(drawable.getIntrinsicWidth(), 1);
      int height = Math.max(drawable.getIntrinsicHeight(), 1);
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
    }
    return null;
  }
}
