package app.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import logging.Logger;

public final class AllowedHostnameVerifier implements HostnameVerifier {

  /** Default verifier that was in place before {@link #install()} replaced it. */
  private static volatile HostnameVerifier platformVerifier;

  public static synchronized void install() {
    HostnameVerifier currentVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    if (!(currentVerifier instanceof AllowedHostnameVerifier)) {
      platformVerifier = currentVerifier;
      HttpsURLConnection.setDefaultHostnameVerifier(new AllowedHostnameVerifier());
    }
  }

  /**
   * Ensures the hostname being called is valid.
   */
  @Override
  public boolean verify(String hostname, SSLSession session) {

    if (hostname.endsWith(".routes.example")
        || hostname.endsWith(".vendor.example")
        || hostname.endsWith(".testing.example")
        || hostname.contains("gstatic.com")
        || hostname.contains("ad.doubleclick.net")
        || hostname.contains("googleads")
        || hostname.contains("googlesyndication.com")
        || hostname.contains("google-analytics.com")) {
      // The host must also match the certificate the server presented.
      HostnameVerifier verifier = platformVerifier;
      return verifier == null || verifier.verify(hostname, session);
    } else {
      Logger.error("%s is not a valid host for ssl.", hostname);
      return false;
    }
  }
}
