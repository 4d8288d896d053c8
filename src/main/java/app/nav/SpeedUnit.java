package app.nav;

import app.common2.DoubleValueSource;
import app.proto.Header;

/**
 * Speed conversion units expressed as multipliers to meters per second.
 */
public enum SpeedUnit
        implements DoubleValueSource {

    METERS_PER_SECOND(1.0, Header.SPEED_UNIT_MS),
    KILOMETERS_PER_HOUR(1 / 3.6, Header.SPEED_UNIT_KMH),
    MILES_PER_HOUR(0.44704, Header.SPEED_UNIT_MPH);
    /**
     * Meters per second per unit, e.g. 36 km/h × (1 / 3.6) = 10 m/s.
     */
    private final double factor;
    /**
     * The unit as the display names it.
     */
    private final Header header;

    SpeedUnit(double factor, Header header) {
        this.factor = factor;
        this.header = header;
    }

    @Override
    public double getDoubleValue() {
        return factor;
    }

    public final Header toProto() {
        return header;
    }
}
