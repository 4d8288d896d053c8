/*
 * Callback interface with one method for start and one for stop.
 */
package app.listener;

public interface LifecycleListener {


    public void onStarted();

    public void onStopped();
}
