// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.http.HttpLogger): switches for the SDK's HTTP logging.
package com.mapbox.mapboxsdk.http;

public class HttpLogger {

  /** Whether HTTP requests are logged at all. */
  public static boolean logEnabled = true;
}
