package app.ble;

/**
 * Simple rpm calculation for cadence values.
 */
public class CadenceCalculator {

    private long lastUpdateMillis;

    private int previousRevolutions;
    private int previousTime;
    private int lastRpm;

    private boolean firstSample;

    public CadenceCalculator() {
        previousRevolutions = 0;
        previousTime = 0;
        lastRpm = 0;
        firstSample = true;
        lastUpdateMillis = System.currentTimeMillis();
    }

    /**
     * Times are in 1/1024 s ticks. For example, 3 revolutions over 2048 ticks is 2 s, giving 90
     * rpm. Equal times return 0 instead of dividing by zero. The revolution and time differences
     * are taken modulo the 16-bit counter range, so a wrapped crank revolution or time counter
     * still gives a positive count and interval. A negative result is clamped to 0.
     */
    private int computeRpm( int revolutions1, int revolutions2, int time1, int time2 ) {
        final double delta = (revolutions2 - revolutions1) & 0xFFFF;
        final double deltaTimeSeconds = ((time2 - time1) & 0xFFFF) / 1024d;
        if ( deltaTimeSeconds == 0 ) {
            return 0;
        }
        final double result = (delta * 60) / deltaTimeSeconds;
        if ( result < 0 ) {
            return 0;
        }
        return (int) Math.round( result );
    }

    public int update( int revolutions, int time ) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Computed before the first-sample check, so on the first call it is measured against the
        // zero baseline and then discarded.
        final int rpm = computeRpm( previousRevolutions, revolutions, previousTime, time );
        // The first sample only sets the baseline.
        if ( firstSample ) {
            previousRevolutions = revolutions;
            previousTime = time;
            firstSample = false;
            return 0;
        }

        // A 0 rpm reading within four seconds of the last update keeps the last value
        if ( rpm == 0 && (currentTimeMillis - lastUpdateMillis) < 4000 ) {
            return lastRpm;
        }

        // A held zero reading does not advance the baseline, so the next reading covers the whole
        // gap.
        previousRevolutions = revolutions;
        previousTime = time;
        lastRpm = rpm;
        lastUpdateMillis = currentTimeMillis;
        return rpm;
    }
}
