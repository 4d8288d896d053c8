// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.location.LocationComponentActivationOptions): what a
// location component is activated with: context, loaded style, location request and puck style.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {

  private final Context context;
  private final Style style;
  private final LocationEngineRequest locationEngineRequest;
  /**
   * The stub only stores this resource and its LocationComponent never reads it, so it does not
   * change the puck, unlike the SDK, which styles the puck from it.
   */
  private final int styleRes;
  private final boolean useSpecializedLocationLayer;

  private LocationComponentActivationOptions(Builder builder) {
    this.context = builder.context;
    this.style = builder.style;
    this.locationEngineRequest = builder.locationEngineRequest;
    this.styleRes = builder.styleRes;
    this.useSpecializedLocationLayer = builder.useSpecializedLocationLayer;
  }

  public static Builder builder(Context context, Style fullyLoadedMapStyle) {
    return new Builder(context, fullyLoadedMapStyle);
  }

  public Context context() {
    return context;
  }

  public Style style() {
    return style;
  }

  public LocationEngineRequest locationEngineRequest() {
    return locationEngineRequest;
  }

  public int styleRes() {
    return styleRes;
  }

  public boolean useSpecializedLocationLayer() {
    return useSpecializedLocationLayer;
  }

  /** Builds activation options; the style must be fully loaded. */
  public static class Builder {

    private final Context context;
    private final Style style;
    private LocationEngineRequest locationEngineRequest;
    private int styleRes;
    private boolean useSpecializedLocationLayer;

    public Builder(Context context, Style style) {
      this.context = context;
      this.style = style;
    }

    public Builder locationEngineRequest(LocationEngineRequest locationEngineRequest) {
      this.locationEngineRequest = locationEngineRequest;
      return this;
    }

    public Builder styleRes(int styleRes) {
      this.styleRes = styleRes;
      return this;
    }

    public Builder useSpecializedLocationLayer(boolean useSpecializedLocationLayer) {
      this.useSpecializedLocationLayer = useSpecializedLocationLayer;
      return this;
    }

    /** Throws IllegalArgumentException when the style is not fully loaded. */
    public LocationComponentActivationOptions build() {
      if (style == null || !style.isFullyLoaded()) {
        throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the "
          + "map to fully load before passing the Style object to LocationComponentActivationOptions.");
      }
      return new LocationComponentActivationOptions(this);
    }
  }
}
