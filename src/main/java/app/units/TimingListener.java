/*
 * Receives a reset signal, and updates that carry the current DualTimer.
 */
package app.units;

public interface TimingListener {
    void onTimingReset();

    void onTimingUpdate(DualTimer timer);
}
