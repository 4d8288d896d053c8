/*
 * Passes the X and Y of event.a() to j0.h_2.a and returns its long result.
 */
package app.scene;

import app.scene.b_2;

public abstract class PointUtils {
    public static final long packPoint(b_2 event) {
        return j0.h_2.a(event.a().getX(), event.a().getY());
    }
}
