/*
 * Supplies an OkHttp Connection through its single getter.
 */
package app.http;

import okhttp3.Connection;

public interface ConnectionSource {

  Connection getConnection();
}
