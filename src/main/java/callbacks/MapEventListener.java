/*
 * Declares six argument-less callbacks for start, stop, next, previous, load and release events.
 */
package callbacks;

public interface MapEventListener {

    void onStart();
    void onStopButton();
    void onNextButton();
    void onPreviousButton();
    void onLoad();
    void onRelease();
}
