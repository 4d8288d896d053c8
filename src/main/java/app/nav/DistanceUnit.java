/*
 * Gives each unit its size in meters through getDoubleValue.
 */
package app.nav;

import app.common2.DoubleValueSource;

/**
 * Distance conversion units expressed as multipliers to meters.
 */
 public enum DistanceUnit
        implements DoubleValueSource {

    METERS(1.0),
    KILOMETERS(1_000),
    MILES(1609.344),
    FEET(0.3048),
    YARD(0.9144);
    private final double factor;

    DistanceUnit(double factor) {
        this.factor = factor;
    }

    /**
     * To get meters, multiply a count in this unit by the factor. For example, 3 FEET is 3 ×
     * 0.3048 = 0.9144, which is one YARD.
     */
    @Override
    public double getDoubleValue() {
        return factor;
    }
}
