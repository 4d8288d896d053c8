/*
 * An immutable pair of cumulative route distance and relative time, one row of the table that
 * RouteTimeProfile interpolates over.
 */
package app.ixnenia;

public class TimeDistancePoint {
    private final double distance;
    private final long time;

    public TimeDistancePoint(double distance, long time) {
        this.distance = distance;
        this.time = time;
    }

    public double getDistance() { return distance; }
    public long getTime() { return time; }
}
