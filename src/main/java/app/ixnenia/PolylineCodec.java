/*
 * Converts lists of ModelTrackingData points to and from a compact ASCII string, and trims such
 * lists in place. Each point adds two integers, each written as its difference from the previous
 * point's value, so the first point carries absolute values. decodePolyline reverses the encoding
 * and keeps running sums. truncateAfter and removeCollinearPoints change and return the list they
 * are given.
 */
package app.ixnenia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.ModelTrackingData;

public abstract class PolylineCodec {

    public static List decodePolyline(String encodedPolyline) {
        List data = new ArrayList<>();
        char[] chars = encodedPolyline.toCharArray();
        int geom1 = 0;
        int geom2 = 0;
        for (int i = 0; i < chars.length; ) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                // This undoes the +63 offset. A group of 32 or more has its continuation bit set,
                // so reading goes on, with groups OR-ed in at shifts growing by 5 bits.
                b = chars[i++] - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 32);
            // An odd result was negative before encoding: result 1 gives ~0 = -1, and result 2
            // gives 1.
            int t = ((result & 1) > 0 ? ~(result >> 1) : (result >> 1));
            geom1 += t;

            result = 0;
            shift = 0;
            do {
                b = chars[i++] - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 32);
            t = ((result & 1) > 0 ? ~(result >> 1) : (result >> 1));
            geom2 += t;

            ModelTrackingData point = new ModelTrackingData(geom1, geom2);
            data.add(point);
        }
        return data;
    }

    /**
     * Removes the first point whose time exceeds timestamp and every point after it, so later
     * points with smaller times go too. Example: times 1, 5, 9 with timestamp 5 leave 1, 5.
     */
    public static List truncateAfter(List data, long timestamp) {
        for (int i = 0; i < data.size(); i++) {
            ModelTrackingData point = (ModelTrackingData) data.get(i);
            if (point.getTime() > timestamp) {
                int last = data.size() - 1;
                for (int j = last; j >= i; j--) {
                    data.remove(j);
                }
            }
        }
        return data;
    }

    public static String encodePolyline(List data) {
        String encodedPolyline = "";
        int last1 = 0;
        int last2 = 0;

        for (Iterator it = data.iterator(); it.hasNext(); ) {
            ModelTrackingData point = (ModelTrackingData)it.next();
            int diff1 = point.getData() - last1;
            last1 = point.getData();
            int diff2 = point.getTime() - last2;
            last2 = point.getTime();

            // The value is doubled, and inverted when negative, then written low bits first.
            // Example: delta 40 becomes 80 and is written as 'o' (group 16 plus continuation 32,
            // plus 63), then 'A' (2+63). Delta -1 becomes -2, inverted to 1, written as '@'.
            int semi1 = diff1 << 1;
            if (semi1 < 0) {
                semi1 = ~semi1;
            }
            while (semi1 >= 32) {
                char next = (char)((32 | (semi1 & 31)) + 63);
                encodedPolyline += next;
                semi1 >>= 5;
            }
            char d1 = (char)(semi1 + 63);
            encodedPolyline += d1;

            int semi2 = diff2 << 1;
            if (semi2 < 0) {
                semi2 = ~semi2;
            }
            while (semi2 >= 32) {
                // split by bit mask into 5 bit chunks
                char next = (char)((32 | (semi2 & 31)) + 63);
                encodedPolyline += next;
                semi2 >>= 5;
            }
            char d2 = (char)(semi2 + 63);
            encodedPolyline += d2;
        }

        return encodedPolyline;
    }

    /**
     * Removes inner points whose data value equals that of both neighbours.
     * @param data List of points
     * @return the same list with those points removed.
     */
    public static List removeCollinearPoints(List data) {
        ArrayList<ModelTrackingData> removePoints = new ArrayList<>();
        int size = data.size();
        for (int i = 1; i < size - 1; i++) {
            ModelTrackingData point1 = (ModelTrackingData)data.get(i - 1);
            ModelTrackingData point2 = (ModelTrackingData)data.get(i);
            ModelTrackingData point3 = (ModelTrackingData)data.get(i + 1);
            // Both neighbours are read from the unchanged list, and removal waits until after the
            // scan so the indices stay valid. The first and last points are never candidates.
            if (point1.getData() == point2.getData() && point2.getData() == point3.getData()) {
                removePoints.add((ModelTrackingData)data.get(i));
            }
        }
        data.removeAll(removePoints);
        return data;
    }

}
