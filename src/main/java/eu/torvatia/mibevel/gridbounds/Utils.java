package eu.torvatia.mibevel.gridbounds;

import eu.torvatia.mibevel.gridbounds.gridarea.GridTile;

import java.util.Arrays;

public class Utils {
    private Utils() {
    }

    /**
     * https://wiki.openstreetmap.org/wiki/Slippy_map_tilenames#ECMAScript_.28JavaScript.2FAction.29
     *
     * This returns the NW-corner of the square. Use the function with xtile+1 and/or ytile+1 to get
     * the other corners.
     */
    public static double tile2lon(int x, int zoom) {
        // x runs from 0 to 2^zoom. For example, x=256 at zoom 9 gives 256/512*360-180 = 0.
        return x / Math.pow(2.0, zoom) * 360.0 - 180;
    }


    /**
     * https://wiki.openstreetmap.org/wiki/Slippy_map_tilenames#ECMAScript_.28JavaScript.2FAction.29
     *
     * This returns the NW-corner of the square. Use the function with xtile+1 and/or ytile+1 to get
     * the other corners.
     */
    public static double tile2lat(int y, int zoom) {
        // y = 2^(zoom-1) gives n = 0 and latitude 0. Smaller y lies further north.
        double n = Math.PI - (2.0 * Math.PI * y) / Math.pow( 2.0, zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * https://wiki.openstreetmap.org/wiki/Slippy_map_tilenames#ECMAScript_.28JavaScript.2FAction.29
     */
    public static GridTile getTile(double lat, double lon, int zoom) {
        // zoom must stay below 31 so the shift gives a positive int.
        int maxtile = 1<<zoom;
        int xtile = (int)Math.floor( (lon + 180) / 360 * (maxtile) );
        int ytile = (int)Math.floor( (1 - (Math.log(Math.tan(Math.toRadians(lat)) +
                1 / Math.cos(Math.toRadians(lat))) / Math.PI)) / 2 * (maxtile));
        // Handle 180deg
        if (xtile < 0)
            xtile = 0;
        if (xtile >= maxtile)
            xtile = maxtile - 1;
        // Latitudes past the projection's range fall outside 0..maxtile-1 and are clamped onto the
        // edge row.
        if (ytile < 0)
            ytile = 0;
        if (ytile >= maxtile)
            ytile = maxtile - 1;
        return new GridTile(xtile,ytile,zoom);
    }

    @SafeVarargs
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        // The result keeps the runtime array type of first, so every element of rest must fit that
        // type.
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
