/*
 * Forwards each fill-color value from the sensor listener callbacks to the navigation view's
 * setSocLevel, and does nothing when no view was given.
 */
package app.protocol;

import app.drawing.SensorListenerAdapter;
import app.navigation2.DetailedNavigationView;

public class CommandAdapter extends SensorListenerAdapter {
    private final DetailedNavigationView target;

    public CommandAdapter(DetailedNavigationView target) {
        this.target = target;
    }

    @Override
    public void setFillColor(int value) {
        if (target != null) {
            target.setSocLevel(value);
        }
    }
}
