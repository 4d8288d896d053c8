// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.Property): the style specification's
// constant values for layer properties.
package com.mapbox.mapboxsdk.style.layers;

public final class Property {

  public static final String VISIBLE = "visible";
  public static final String NONE = "none";

  public static final String LINE_CAP_ROUND = "round";
  public static final String LINE_JOIN_ROUND = "round";

  public static final String ICON_ANCHOR_CENTER = "center";
  public static final String ICON_ANCHOR_BOTTOM = "bottom";

  public static final String TEXT_ANCHOR_CENTER = "center";
  public static final String TEXT_JUSTIFY_CENTER = "center";

  private Property() {
  }
}
