// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.offline.OfflineRegionError): why an offline download
// failed (one of the REASON constants) and a message.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionError {

  public static final String REASON_CONNECTION = "REASON_CONNECTION";

  private final String reason;
  private final String message;

  OfflineRegionError(String reason, String message) {
    this.reason = reason;
    this.message = message;
  }

  public String getReason() {
    return reason;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "OfflineRegionError{reason='" + reason + "', message='" + message + "'}";
  }
}
