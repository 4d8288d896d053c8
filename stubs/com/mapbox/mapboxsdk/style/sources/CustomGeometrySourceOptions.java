// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.sources.CustomGeometrySourceOptions): options of a
// custom geometry source kept under the SDK's names.
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

public class CustomGeometrySourceOptions extends HashMap<String, Object> {

  public CustomGeometrySourceOptions withClip(boolean clip) {
    this.put("clip", clip);
    return this;
  }
}
