// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.PropertyFactory): creates named layer
// properties under the style specification's names. Color ints are stored as "rgba(...)" strings, as in the SDK.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.utils.ColorUtils;

public class PropertyFactory {

  public static PropertyValue<String> visibility(String value) {
    return new PropertyValue<>("visibility", value);
  }

  public static PropertyValue<String> fillColor(int value) {
    return new PropertyValue<>("fill-color", ColorUtils.colorToRgbaString(value));
  }

  public static PropertyValue<Expression> fillColor(Expression expression) {
    return new PropertyValue<>("fill-color", expression);
  }

  public static PropertyValue<Float> fillOpacity(Float value) {
    return new PropertyValue<>("fill-opacity", value);
  }

  public static PropertyValue<Expression> fillOpacity(Expression expression) {
    return new PropertyValue<>("fill-opacity", expression);
  }

  public static PropertyValue<String> lineColor(int value) {
    return new PropertyValue<>("line-color", ColorUtils.colorToRgbaString(value));
  }

  public static PropertyValue<Expression> lineColor(Expression expression) {
    return new PropertyValue<>("line-color", expression);
  }

  public static PropertyValue<String> lineColor(String value) {
    return new PropertyValue<>("line-color", value);
  }

  public static PropertyValue<Float> lineOpacity(Float value) {
    return new PropertyValue<>("line-opacity", value);
  }

  public static PropertyValue<Expression> lineOpacity(Expression expression) {
    return new PropertyValue<>("line-opacity", expression);
  }

  public static PropertyValue<Float> lineWidth(Float value) {
    return new PropertyValue<>("line-width", value);
  }

  public static PropertyValue<Expression> lineWidth(Expression expression) {
    return new PropertyValue<>("line-width", expression);
  }

  public static PropertyValue<Expression> lineJoin(Expression expression) {
    return new PropertyValue<>("line-join", expression);
  }

  public static PropertyValue<String> lineCap(String value) {
    return new PropertyValue<>("line-cap", value);
  }

  public static PropertyValue<String> lineJoin(String value) {
    return new PropertyValue<>("line-join", value);
  }

  public static PropertyValue<String> iconImage(String value) {
    return new PropertyValue<>("icon-image", value);
  }

  public static PropertyValue<Expression> iconImage(Expression value) {
    return new PropertyValue<>("icon-image", value);
  }

  public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
    return new PropertyValue<>("icon-allow-overlap", value);
  }

  public static PropertyValue<Expression> iconAllowOverlap(Expression value) {
    return new PropertyValue<>("icon-allow-overlap", value);
  }

  public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
    return new PropertyValue<>("icon-ignore-placement", value);
  }

  public static PropertyValue<Float> iconSize(Float value) {
    return new PropertyValue<>("icon-size", value);
  }

  public static PropertyValue<Expression> iconSize(Expression value) {
    return new PropertyValue<>("icon-size", value);
  }

  public static PropertyValue<Expression> iconOpacity(Expression expression) {
    return new PropertyValue<>("icon-opacity", expression);
  }

  public static PropertyValue<Float> iconPadding(Float value) {
    return new PropertyValue<>("icon-padding", value);
  }

  public static PropertyValue<String> iconPitchAlignment(String value) {
    return new PropertyValue<>("icon-pitch-alignment", value);
  }

  public static PropertyValue<String> iconRotationAlignment(String value) {
    return new PropertyValue<>("icon-rotation-alignment", value);
  }

  public static PropertyValue<Expression> iconRotate(Expression expression) {
    return new PropertyValue<>("icon-rotate", expression);
  }

  public static PropertyValue<String> iconAnchor(String value) {
    return new PropertyValue<>("icon-anchor", value);
  }

  public static PropertyValue<Expression> symbolSortKey(Expression expression) {
    return new PropertyValue<>("symbol-sort-key", expression);
  }

  public static PropertyValue<Expression> textField(Expression value) {
    return new PropertyValue<>("text-field", value);
  }

  public static PropertyValue<Float> textSize(Float value) {
    return new PropertyValue<>("text-size", value);
  }

  public static PropertyValue<Expression> textSize(Expression value) {
    return new PropertyValue<>("text-size", value);
  }

  public static PropertyValue<Float[]> textOffset(Float[] value) {
    return new PropertyValue<>("text-offset", value);
  }

  public static PropertyValue<String[]> textFont(String[] value) {
    return new PropertyValue<>("text-font", value);
  }

  public static PropertyValue<String> textColor(int value) {
    return new PropertyValue<>("text-color", ColorUtils.colorToRgbaString(value));
  }

  public static PropertyValue<Boolean> textAllowOverlap(Boolean value) {
    return new PropertyValue<>("text-allow-overlap", value);
  }

  public static PropertyValue<String> textAnchor(String value) {
    return new PropertyValue<>("text-anchor", value);
  }

  public static PropertyValue<String> textJustify(String value) {
    return new PropertyValue<>("text-justify", value);
  }
}
