/*
 * Serializable border record with name, ISO2 code, area and center fixed at construction, plus
 * polygons added afterwards.
 */
package eu.torvatia.mibevel.gridbounds.countrybounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryBorder implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String iso2;
    private final double area;
    private final double centerLat;
    private final double centerLon;

    /**
     * Starts empty. addPolygon is the only way to add to it.
     */
    private final List<Polygon> polygons;

    public CountryBorder(String name, String iso2, double area, double centerLat, double centerLon) {
        this.name = name;
        this.iso2 = iso2;
        this.area = area;
        this.centerLat = centerLat;
        this.centerLon = centerLon;
        this.polygons = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public String getIso2() {
        return iso2;
    }

    public double getArea() {
        return area;
    }

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLon() {
        return centerLon;
    }

    /**
     * Callers get a read-only view. It still shows polygons added later and refuses changes made
     * through it.
     */
    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(polygons);
    }
    
    public void addPolygon(Polygon p) {
        polygons.add(p);
    }


}
