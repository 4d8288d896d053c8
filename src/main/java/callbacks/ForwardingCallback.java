/*
 * Forwards two sensor-listener callbacks to a NavigationPresenter: fill colour values go to
 * setPulse, and moveTo coordinates become a single cadence value.
 */
package callbacks;

import app.drawing.SensorListenerAdapter;
import app.navigation2.NavigationPresenter;

public class ForwardingCallback extends SensorListenerAdapter {

    private final NavigationPresenter target;

    public ForwardingCallback(NavigationPresenter presenter) {
        target = presenter;
    }

    @Override
    public void setFillColor(int fillColor) {
        target.setPulse(fillColor);
    }

    @Override
    public void moveTo(int x, int y) {
        // Example: moveTo(4, 0) sends 4, and moveTo(4, 7) sends 7.
        int value = y > 0 ? y : x; // use y when positive, otherwise fall back to x
        target.setCadence(value);
    }
}
