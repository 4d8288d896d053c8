/*
 * Builds a table of cumulative distance against relative time for a route and answers time and
 * distance queries by linear interpolation. The constructor decodes a JSON array of encoded
 * integer strings into one time per geometry point. It then walks every point of every track in
 * order, pairing each point with the next time and the distance covered so far. Queries scan the
 * table from the front, so they rely on times and distances rising with point order. A JSON parse
 * failure only marks the profile invalid.
 */
package app.ixnenia;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.ModelPoint;
import app.model.ModelTrack;
import app.units.TrackUtils;
import logging.Logger;

public class RouteTimeProfile {
    /**
     * Holds TimeDistancePoint entries, one for each geometry point that got a time, in point
     * order.
     */
    private final ArrayList timeDistances;
    private boolean valid = true;

    @SuppressWarnings("unchecked")
    public RouteTimeProfile(byte[] encodedTimeOfGeom, List<ModelTrack> tracks) {
        timeDistances = new ArrayList<>();

        try {
            Gson gson = new Gson();
            String string = new String(encodedTimeOfGeom);
            // Gson returns null for empty input. That case is thrown as the same exception so it
            // ends in the invalid state below.
            String[] splitString = gson.fromJson(string, String[].class);
            if (splitString == null) {
                throw new JsonSyntaxException("timeOfGeom is empty or null");
            }
            ArrayList<String> encodedStrings = new ArrayList<>(Arrays.asList(splitString));
            ArrayList<Integer> timeOfGeom = new ArrayList<>();
            for(String encodedString : encodedStrings ) {
                List<Integer> list = TrackUtils.decodeIntegers(encodedString);
                timeOfGeom.addAll(list);
            }
            // Times are stored relative to the first one, so the table starts at 0. Example: 1000,
            // 1010, 1030 become 0, 10, 30.
            int firstPoint = !timeOfGeom.isEmpty() ? timeOfGeom.get(0) : 0;

            int counter = 0;
            double fullDistance = 0;
            // counter indexes timeOfGeom across all tracks, so times are matched to points
            // globally rather than per track.
            for (ModelTrack track : tracks) {
                double distance = 0;
                LatLng latLng1 = null;
                List<ModelPoint> points = track.getPoints();
                for (ModelPoint point : points) {
                    LatLng latLng2 = new LatLng(point.getLatitude(), point.getLongitude());

                    // Points beyond the number of times get no entry, and extra times are ignored.
                    if (counter < timeOfGeom.size()) {
                        // A track's first point gets the distance reached at the end of the
                        // earlier tracks. The gap from one track's end to the next track's start
                        // is not added.
                        if (latLng1 == null) {
                            timeDistances.add(new TimeDistancePoint(fullDistance, timeOfGeom.get(counter) - firstPoint));
                        } else {
                            distance += latLng1.distanceTo(latLng2);
                            timeDistances.add(new TimeDistancePoint(fullDistance + distance, timeOfGeom.get(counter) - firstPoint));
                        }
                    } else {
                        Logger.warn("geom has more points than timeOfGeom!");
                    }
                    ++counter;
                    latLng1 = latLng2;
                }
                fullDistance += distance;
            }
        } catch (JsonSyntaxException e) {
            Logger.error(e, "cannot parse timeOfGeom JSON array");
            valid = false;
        }
    }

    public double getDistanceAtTime(long time) {
        int count = timeDistances.size();
        if (count == 0) {
            Logger.warn("mTimeDistanceData is empty!");
            return 0;
        }
        for (int i = 0; i < count; ++i) {
            if (((TimeDistancePoint)timeDistances.get(i)).getTime() == time) {
                return ((TimeDistancePoint)timeDistances.get(i)).getDistance();
            } else if (((TimeDistancePoint)timeDistances.get(i)).getTime() > time) {
                if (i == 0) {
                    // first point already beyond time
                    return 0;
                }
                long timeDiffTotal = ((TimeDistancePoint)timeDistances.get(i)).getTime() - ((TimeDistancePoint)timeDistances.get(i - 1)).getTime();
                long timeDiff = time - ((TimeDistancePoint)timeDistances.get(i - 1)).getTime();
                // The 0.5 fallback covers an interval of zero or negative length. Example: entries
                // with distance 0 at time 0 and distance 100 at time 10, queried at time 4, give
                // ratio 0.4 and distance 40.
                float ratio = timeDiffTotal > 0 && timeDiff <= timeDiffTotal ? (float)timeDiff / (float)timeDiffTotal : 0.5f;
                double distanceDiff = ((TimeDistancePoint)timeDistances.get(i)).getDistance() - ((TimeDistancePoint)timeDistances.get(i - 1)).getDistance();
                return ((TimeDistancePoint)timeDistances.get(i - 1)).getDistance() + (distanceDiff) * ratio;
            }
        }
        // A time past the last entry returns the final distance.
        return ((TimeDistancePoint)timeDistances.get(count - 1)).getDistance();
    }

    public long getTotalTime() {
        int count = timeDistances.size();
        if (count == 0) {
            Logger.warn("mTimeDistanceData is empty!");
            return 0;
        }
        // Because times are relative, this is the time from the first entry to the last.
        return ((TimeDistancePoint)timeDistances.get(count - 1)).getTime();
    }

    public long getTimeAtDistance(int distance) {
        int count = timeDistances.size();
        if (count == 0) {
            Logger.warn("mTimeDistanceData is empty!");
            return 0;
        }
        for (int i = 0; i < count; ++i) {
            if (((TimeDistancePoint)timeDistances.get(i)).getDistance() == distance) {
                return ((TimeDistancePoint)timeDistances.get(i)).getTime();
            } else if (((TimeDistancePoint)timeDistances.get(i)).getDistance() > distance) {
                if (i == 0) {
                    // first point already beyond distance
                    return 0;
                }
                double distanceDiffTotal = ((TimeDistancePoint)timeDistances.get(i)).getDistance() - ((TimeDistancePoint)timeDistances.get(i - 1)).getDistance();
                double distanceDiff = distance - ((TimeDistancePoint)timeDistances.get(i - 1)).getDistance();
                float ratio = distanceDiffTotal > 0 && distanceDiff <= distanceDiffTotal ? (float)distanceDiff / (float)distanceDiffTotal : 0.5f;
                long timeDiff = ((TimeDistancePoint)timeDistances.get(i)).getTime() - ((TimeDistancePoint)timeDistances.get(i - 1)).getTime();
                // Works like getDistanceAtTime with distance as the key, but the result is
                // truncated. Example: distance 25 between (0, 0) and (100, 10) gives 2.5, returned
                // as 2.
                return (long) (((TimeDistancePoint)timeDistances.get(i - 1)).getTime() + (double) timeDiff * ratio);
            }
        }
        return ((TimeDistancePoint)timeDistances.get(count - 1)).getTime();
    }

    public boolean isValid() {
        // Also false when parsing succeeded but no point got a time. On an empty table the queries
        // log a warning and return 0.
        return valid && !timeDistances.isEmpty();
    }
}
