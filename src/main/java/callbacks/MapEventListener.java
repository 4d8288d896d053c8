package callbacks;

/**
 * Implementers must provide all six callbacks, because none of them has a default.
 */
public interface MapEventListener {

    void onStart();
    void onStop2();
    void onResume();
    void onClear2();
    void onLoad();
    void onRelease();
}
