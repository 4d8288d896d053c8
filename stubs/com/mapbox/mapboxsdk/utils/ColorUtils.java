// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.utils.ColorUtils): converts between Android color ints
// and the style specification's "rgba(r, g, b, a)" strings.
package com.mapbox.mapboxsdk.utils;

import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtils {

  private static final Pattern RGBA = Pattern.compile(
    "rgba?\\s*\\(\\s*(\\d+(?:\\.\\d+)?)\\s*,\\s*(\\d+(?:\\.\\d+)?)\\s*,\\s*(\\d+(?:\\.\\d+)?)\\s*(?:,\\s*(\\d*(?:\\.\\d+)?)\\s*)?\\)");

  /** Formats a color int as "rgba(r, g, b, a)" with the alpha as a fraction of 1 (up to three decimals). */
  public static String colorToRgbaString(int color) {
    String alpha = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US))
      .format(((float) ((color >> 24) & 0xFF)) / 255.0f);
    return String.format(Locale.US, "rgba(%d, %d, %d, %s)",
      (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, alpha);
  }

  /**
   * Parses "rgba(r, g, b, a)" or "rgb(r, g, b)" into a color int. Throws ConversionException for any other text.
   */
  public static int rgbaToColor(String value) {
    Matcher matcher = RGBA.matcher(value);
    if (matcher.matches()) {
      String alpha = matcher.group(4);
      float a = alpha == null || alpha.isEmpty() ? 1f : Float.parseFloat(alpha);
      return Color.argb(
        Math.round(a * 255),
        (int) Float.parseFloat(matcher.group(1)),
        (int) Float.parseFloat(matcher.group(2)),
        (int) Float.parseFloat(matcher.group(3)));
    }
    throw new ConversionException("Not a valid rgb/rgba value");
  }

  /** Thrown when a color string cannot be parsed. */
  public static class ConversionException extends RuntimeException {

    ConversionException(String message) {
      super(message);
    }
  }
}
