/*
 * An immutable, serializable latitude and longitude pair in degrees, stored as floats; the
 * constructor takes latitude first.
 */
package eu.torvatia.mibevel.gridbounds.countrybounds;

import java.io.Serializable;

/**
 * One outline point of a country border, in degrees.
 */
public class Coordinate implements Serializable {
    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private final float lat;
    private final float lon;

    public Coordinate(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }
}
