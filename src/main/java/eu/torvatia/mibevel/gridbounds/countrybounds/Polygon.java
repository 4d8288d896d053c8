/*
 * Ordered list of coordinates for one border polygon, serialized with the CountryBorder that holds
 * it.
 */
package eu.torvatia.mibevel.gridbounds.countrybounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polygon implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Coordinate> coords;

    public Polygon() {
        this.coords = new ArrayList<>();
    }

    public void addCoordinate(float lat, float lon) {
        this.coords.add(new Coordinate(lat,lon));
    }

    public void addCoordinate(Coordinate c) {
        this.coords.add(c);
    }

    public List<Coordinate> getCoordinates() {
        return Collections.unmodifiableList(coords);
    }

    @Override
    public String toString() {
        // Writes each coordinate as lat, a space and lon, then ", ", including after the last one.
        // An empty polygon gives "".
        StringBuffer sb = new StringBuffer();
        for(Coordinate c :coords) {
            sb.append(c.getLat());
            sb.append(" ");
            sb.append(c.getLon());
            sb.append(", ");
        }
        return sb.toString();
    }
}
