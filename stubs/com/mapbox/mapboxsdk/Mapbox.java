// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.Mapbox): the SDK's process-wide entry point, keeping the
// application context, the access token and the connectivity override.
package com.mapbox.mapboxsdk;

import android.content.Context;

import com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException;

public final class Mapbox {

  private static Mapbox INSTANCE;

  private final Context context;
  private String accessToken;
  private Boolean connected;

  Mapbox(Context context, String accessToken) {
    this.context = context;
    this.accessToken = accessToken;
  }

  /** Creates the process-wide instance on first use; later calls replace the token and return the same instance. */
  public static synchronized Mapbox getInstance(Context context, String accessToken) {
    if (INSTANCE == null) {
      Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      INSTANCE = new Mapbox(appContext, accessToken);
    } else {
      INSTANCE.accessToken = accessToken;
    }
    return INSTANCE;
  }

  /**
   * Overrides the SDK's view of connectivity: true or false forces online or offline, null returns to the system's
   * network state. Throws when getInstance was not called first.
   */
  public static synchronized void setConnected(Boolean connected) {
    validateMapbox();
    INSTANCE.connected = connected;
  }

  /** The forced state, or else whether the system reports an active network. */
  public static synchronized Boolean isConnected() {
    validateMapbox();
    if (INSTANCE.connected != null) {
      return INSTANCE.connected;
    }
    android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
      INSTANCE.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    android.net.NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
    return activeNetwork != null && activeNetwork.isConnected();
  }

  public static Context getApplicationContext() {
    validateMapbox();
    return INSTANCE.context;
  }

  public static synchronized boolean hasInstance() {
    return INSTANCE != null;
  }

  private static void validateMapbox() {
    if (INSTANCE == null) {
      throw new MapboxConfigurationException();
    }
  }
}
