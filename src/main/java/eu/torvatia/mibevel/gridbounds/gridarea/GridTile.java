/*
 * Immutable key for one map tile by x, y and zoom. It converts to the tile's latitude/longitude
 * edges and to id strings.
 */
package eu.torvatia.mibevel.gridbounds.gridarea;

import eu.torvatia.mibevel.gridbounds.Utils;

import java.io.Serializable;

public class GridTile implements DetailMapInterface , Serializable {
    private static final long serialVersionUID = 1L;

    private final int x;
    private final int y;
    private final int z;

    /**
     * Computed once from the final fields, so it agrees with equals. Example: z 9, x 0, y 0 gives
     * 46*17*37*37 = 1,070,558. The product is symmetric in x and y, so (x,y) and (y,x) share a
     * hash.
     */
    private final int hash;

    public GridTile(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.hash = calcHashCode();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * Row y gives the tile's north edge and y+1 its south edge, since rows count from the north.
     */
    public double getLatMin() {
        return Utils.tile2lat(y, z);
    }

    public double getLatMax() {
        return Utils.tile2lat(y+1, z);
    }

    public double getLonMin() {
        return Utils.tile2lon(x, z);
    }

    public double getLonMax() {
        return Utils.tile2lon(x+1, z);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GridTile)) {
            return false;
        }
        GridTile rhs = (GridTile) obj;
        return this.z == rhs.z && this.x == rhs.x && this.y == rhs.y;
     }
    @Override
    public int hashCode() {
        return this.hash;
    }

    private int calcHashCode() {
        return (z + 37) * 17 * (x + 37) * (y + 37);
    }

    @Override
    public String toDetailMapId() {
        // Example: zoom 9, x 286, y 116 gives "9_286_116". toFilenameId appends ".map".
        return z + "_" + x + "_" + y;
    }

    @Override
    public String toFilenameId() {
        return z + "_" + x + "_" + y + ".map";
    }
}
