/*
 * Checks tile lookup at zoom 9, where the grid has 2^9 = 512 tiles per side, against the tile
 * corner functions.
 */
package eu.torvatia.mibevel.gridbounds;

import static org.junit.Assert.assertEquals;

import eu.torvatia.mibevel.gridbounds.gridarea.GridTile;
import org.junit.Test;

public class UtilsTest {
    @Test
    public void tileOfAPointContainsThePoint() {
        // x follows (16.3738 + 180) / 360 × 512 ≈ 279.3, rounded down to 279.
        GridTile tile = Utils.getTile(48.2082, 16.3738, 9);
        assertEquals(new GridTile(279, 177, 9), tile);
        // the tile's north-west corner lies north-west of the point, the next tile's corner south-east of it
        double west = Utils.tile2lon(tile.getX(), 9), east = Utils.tile2lon(tile.getX() + 1, 9);
        double north = Utils.tile2lat(tile.getY(), 9), south = Utils.tile2lat(tile.getY() + 1, 9);
        assertEquals(true, west <= 16.3738 && 16.3738 < east);
        assertEquals(true, south < 48.2082 && 48.2082 <= north);
    }

    @Test
    public void coordinatesOffTheGridAreClampedToTheEdgeTiles() {
        // Latitude 89.9 maps far above the top row and longitude 180 maps to x = 512, so both land
        // on the edge indices 0 and 511; longitude -180 already gives x = 0.
        assertEquals(new GridTile(511, 0, 9), Utils.getTile(89.9, 180.0, 9));
        assertEquals(new GridTile(0, 511, 9), Utils.getTile(-89.9, -180.0, 9));
    }
}
