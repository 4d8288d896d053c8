package callbacks;

/**
 * Implementers must provide all six callbacks, because none of them has a default.
 */
public interface MapEventListener {

    void onStart();
    void onStopButton();
    void onResume();
    void onClearButton();
    void onLoad();
    void onRelease();
}
