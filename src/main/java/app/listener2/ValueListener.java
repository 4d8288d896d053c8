/*
 * Callback that receives a single int value on each call.
 */
package app.listener2;

public interface ValueListener {

  void onValue(int value);
}
