/*
 * Receives a Call's outcome as either an IOException or a Response.
 */
package app.http;

import java.io.IOException;

public interface Callback {

  void onFailure(Call call, IOException e);

  void onResponse(Call call, Response response);
}
