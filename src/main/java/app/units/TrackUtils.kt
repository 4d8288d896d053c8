/*
 * Stateless track helpers: polyline-style string encoding and decoding, an elevation summary as
 * JSON, distances, bounds, planar geometry, simplification and splitting. Several methods treat a
 * list of tracks as one sequence of points in list order, and they share one absolute index
 * scheme. getFirstPointIndex, getLastPointIndex, getPointAt, getTrackIndexOf and
 * cumulativeDistances all count points the same way. createHeightData depends on simplifyTrack and
 * getElevationThreshold.
 */
package app.units

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import org.mibevel.lib.DrawableIds
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

object TrackUtils {

    /**
     * Produces JSON with an "ele" array of {ele, lat, lng}, min, max, accumulated up and down, and
     * a source label. When bytes holds earlier JSON, new points are appended to its array and
     * up/down continue from the stored totals. min/max are reset by the first new point, so they
     * then cover only the new points. On any exception, such as malformed bytes, the error is
     * logged and the input bytes are returned unchanged.
     */
    @JvmStatic
    fun createHeightData(originTrack: ModelTrack?, bytes: ByteArray?): ByteArray? {
        val track = if (originTrack == null) {
            Logger.warn("originTrack is null.")
            ModelTrack()
        } else originTrack

        // Only the first point is checked: Int.MIN_VALUE there means no altitude difference data,
        // which selects the 15 threshold and the "gps" label instead of 2 and "pressure".
        val hasAltitudeDiffs =
            track.points.isNotEmpty() && track.points[0].altitudeDifference != Int.MIN_VALUE
        val elevationThreshold = getElevationThreshold(hasAltitudeDiffs)

        try {
            val json = JSONObject()
            var elements: JSONArray
            var min: Int
            var max: Int
            var up: Int
            var down: Int

            if (bytes != null) {
                val jsonExisting = JSONObject(String(bytes))
                elements = jsonExisting.getJSONArray("ele")
                min = jsonExisting.getInt("min")
                max = jsonExisting.getInt("max")
                up = jsonExisting.getInt("up")
                down = jsonExisting.getInt("down")
            } else {
                elements = JSONArray()
                min = 0
                max = 0
                up = 0
                down = 0
            }
            // Limits the profile to about 512 points; see simplifyTrack for which points are kept.
            simplifyTrack(track, 512).points.also { points ->
                var value: Int
                var valuePrevious: Int? = null
                var valueForDiff = 0
                for (point in points) {
                    // Export values to JSON
                    elements.put(JSONObject().apply {
                        put("ele", point.altitude)
                        put("lat", point.latitude)
                        put("lng", point.longitude)
                    })

                    value = point.altitude
                    if (valuePrevious == null) {
                        max = value
                        min = value
                        // valueForDiff is the altitude where a climb or descent was last counted,
                        // not the previous point's altitude, so small steps add up. With threshold
                        // 15 and altitudes 100, 110, 120, the diff is 10 and then 20; at 120, up
                        // grows by 20 and the reference becomes 120.
                        valueForDiff = value
                    } else {
                        if (value > max) {
                            max = value
                        }
                        if (value < min) {
                            min = value
                        }

                        val diffToLast = value - valueForDiff

                        if (diffToLast > elevationThreshold) {
                            up += diffToLast
                            valueForDiff = value
                        } else if (diffToLast < elevationThreshold * -1) {
                            down -= diffToLast
                            valueForDiff = value
                        }
                    }
                    valuePrevious = value
                }
            }
            json.put("ele", elements)
            json.put("min", min)
            json.put("max", max)
            json.put("up", up)
            json.put("down", down)

            json.put("source", if (hasAltitudeDiffs) "pressure" else "gps")

            return json.toString().toByteArray()
        } catch (e: Exception) {
            Logger.error(e, "Cannot create height data from gps/barometer data")
        }
        // Reached only after an exception; the successful path returns earlier.
        return bytes
    }

    /**
     * Decodes a list of integers encoded with the polyline encoding algorithm.
     */
    @JvmStatic
    fun decodeIntegers(encoded: String): List<Int> {
        // Each value is read as 5-bit chunks, least significant first, from characters offset by
        // 63; a chunk of 32 or more carries the 0x20 continuation flag. The low bit of the result
        // marks a negative value, which is restored by inversion. Decoded values are summed, so
        // running totals are returned: "AA" yields [1, 2]. The string must end on a complete
        // chunk, or reading past its end throws.
        val poly = ArrayList<Int>()
        var index = 0
        val len = encoded.length
        var lat = 0
        while (index < len) {
            var leftShift = 0
            var result = 0
            do {
                val c = encoded[index++] - 63
                result = result or ((c.code and 0x1f) shl leftShift)
                leftShift += 5
            } while (c >= ' ')
            val dlat = if ((result and 1) > 0) (result shr 1).inv() else result shr 1
            lat += dlat

            poly.add(lat)
        }
        return poly
    }

    /**
     * Encodes a list of integers as string using the polyline encoding algorithm.
     */
    @JvmStatic
    fun encodeIntegers(diffs: List<Number>): String {
        // Values are written as given, not as differences. Decoding sums them, so
        // decodeIntegers(encodeIntegers(listOf(1, 1))) is [1, 2]. Callers must therefore pass
        // differences to get the original values back.
        val result = StringBuilder()

        for (value in diffs) {
            // Doubling and then inverting negatives puts the sign in bit 0: -1 becomes -2, inverts
            // to 1, and is written as '@'.
            var v = value.toInt() shl 1
            if (v < 0) {
                v = v.inv()
            }
            while (v >= 0x20) {
                result.append(((0x20 or (v and 0x1f)) + 63).toChar())
                v = v shr 5
            }
            result.append((v + 63).toChar())
        }
        return result.toString()
    }

    /**
     * Decodes a polyline encoded track
     *
     * @param encoded The encoded string
     * @return A track with the decoded points
     */
    fun decodeTrack(encoded: String): ModelTrack {
        // Values come in pairs, latitude delta then longitude delta. Both sum in integer units of
        // 1e-5 degrees, so "AA" gives one point at (0.00001, 0.00001). An odd number of encoded
        // values makes the second loop read past the end and throw.
        val poly = ModelTrack()
        var index = 0
        val len = encoded.length
        var lat = 0.0
        var lng = 0.0
        while (index < len) {
            var shift = 0
            var result = 0
            while (true) {
                val b = encoded[index++] - 63
                result = result or ((b.code and 0x1F) shl shift)
                shift += 5
                if (b < ' ') {
                    break
                }
            }
            val dlat = if ((result and 1) != 0) ((result shr 1).inv()) else (result shr 1)
            lat += dlat.toDouble()
            shift = 0
            result = 0
            while (true) {
                val b = encoded[index++] - 63
                result = result or ((b.code and 0x1F) shl shift)
                shift += 5
                if (b < ' ') break
            }
            val dlng = if (result and 1 > 0) ((result shr 1).inv()) else (result shr 1)
            lng += dlng.toDouble()
            poly.points.add(ModelPoint(lat * 1E-5, lng * 1E-5))
        }
        return poly
    }

    /**
     * Sums LatLng.distanceTo over consecutive points from the smaller index to the larger, both
     * inclusive. Each leg is truncated to Int before it is added. Equal indices give 0. Returns -1
     * when the track has fewer than two points or the larger index is past the end.
     */
    fun distanceBetweenPoints(track: ModelTrack?, fromIndex: Int, toIndex: Int): Int {
        // Swap indices when toIndex is smaller than fromIndex
        val startIndex = min(fromIndex, toIndex)
        val endIndex = max(fromIndex, toIndex)
        val points = track?.points ?: emptyList()
        if (points.size < 2) {
            return -1
        }
        var sum = 0
        var previousLatLng: LatLng? = null
        if (endIndex < points.size) {
            for (index in startIndex..endIndex) {
                val point = points[index]
                val newPoint = point.toLatLng()
                previousLatLng?.also { previous ->
                    sum += previous.distanceTo(newPoint).toInt()
                }
                previousLatLng = newPoint
            }
        } else {
            sum = -1
        }
        return sum
    }

    /**
     * Returns one running total per point across all tracks, so list positions match absolute
     * point indices. The gap between one track's last point and the next track's first point is
     * not added. For tracks [p0, p1] 100 apart and [q0, q1] 50 apart, the result is [0, 100, 100,
     * 150].
     */
    fun cumulativeDistances(tracks: List<ModelTrack>): List<Int> {
        val newList = mutableListOf<Int>()
        var cumulativeDistance = 0
        for (track in tracks) {
            if (track.points.isEmpty()) continue
            val iterator = track.points.iterator()
            var previous = iterator.next().toLatLng()
            newList.add(cumulativeDistance)
            for (next in iterator) {
                val nextLatLng = next.toLatLng()
                cumulativeDistance += previous.distanceTo(nextLatLng).toInt()
                newList.add(cumulativeDistance)
                previous = nextLatLng
            }
        }
        return newList
    }

    /**
     * Encodes the points of a track as a polyline string
     * @param track: a ModelTrack object.
     * @return data: The encoded points
     *
     */
    fun encodeTrack(track: ModelTrack): String {
        // Same chunk scheme as encodeIntegers, with latitude and longitude interleaved. Each value
        // is the difference to the previous point, starting from 0. Coordinates are truncated
        // toward zero at 1e-5 degrees, not rounded, so decodeTrack restores them only to that
        // precision.
        var lastLat = 0
        var lastLong = 0
        val result = StringBuilder()

        for (point in track.points) {
            var num = (point.latitude * 1e5).toInt()
            var shiftingVal = num - lastLat
            lastLat = num
            shiftingVal = shiftingVal shl 1
            if (shiftingVal < 0) {
                shiftingVal = shiftingVal.inv()
            }
            while (shiftingVal >= 0x20) {
                result.append(((0x20 or (shiftingVal and 0x1f)) + 63).toChar())
                shiftingVal = shiftingVal shr 5
            }
            result.append((shiftingVal + 63).toChar())

            // Second iteration - Longitude
            num = (point.longitude * 1e5).toInt()
            shiftingVal = num - lastLong
            lastLong = num
            shiftingVal = shiftingVal shl 1
            if (shiftingVal < 0) {
                shiftingVal = shiftingVal.inv()
            }
            while (shiftingVal >= 0x20) {
                result.append((((shiftingVal and 0x1f) or 0x20) + 63).toChar())
                shiftingVal = shiftingVal shr 5
            }
            result.append((shiftingVal + 63).toChar())
        }
        return result.toString()
    }

    /**
     * Returns an absolute index for the last point of the given track
     */
    fun getLastPointIndex(trackList: List<ModelTrack>, linkIndex: Int?): Int? {
        // The index is the running point count through linkIndex, minus one. Sizes [3, 4] and link
        // 1 give 7 - 1 = 6. An empty link yields the previous link's last index, or -1 when all
        // links up to it are empty. A null or out-of-range link gives null.
        linkIndex ?: return null
        var counter = 0
        for ((index, track) in trackList.withIndex()) {
            counter += track.points.size
            if (index == linkIndex) return counter - 1
        }
        return null
    }

    /**
     * Returns a link index starting at 0 if a gap is found after the current link.
     */
    fun findGapAfter(
        trackList: List<ModelTrack>,
        currentLink: Int,
        maxDistanceThreshold: Double = 50.0
    ): Int? {
        // The last link has no successor, so it is rejected. The scan returns the first link at or
        // after currentLink whose last point is more than maxDistanceThreshold from the next
        // link's first point. Pairs involving an empty link are skipped.
        if (currentLink < 0 || currentLink >= trackList.size - 1) {
            Logger.warn("Invalid index ($currentLink) or track list size (${trackList.size})")
            return null
        }
        for (index in currentLink..trackList.size - 2) {
            val endPointCurrent = trackList[index].points.lastOrNull()?.toLatLng() ?: continue
            val startPointNext = trackList[index + 1].points.firstOrNull()?.toLatLng() ?: continue

            val distance = endPointCurrent.distanceTo(startPointNext)
            if (distance > maxDistanceThreshold) {
                return index
            }
        }
        return null
    }

    /**
     * Returns an absolute index for the first point of the given track
     */
    fun getFirstPointIndex(trackList: List<ModelTrack>, linkIndex: Int?): Int? {
        // The index is the number of points in all links before linkIndex; sizes [3, 4] and link 1
        // give 3.
        linkIndex ?: return null
        var counter = 0
        for ((index, track) in trackList.withIndex()) {
            if (index == linkIndex) return counter
            counter += track.points.size
        }
        return null
    }

    /**
     * Returns the index of the nearest track at or before the current track that has a gap
     * to its previous track.
     * If no gap is found or if the current track is the first one, null gets returned.
     */
    fun findGapBefore(
        trackList: List<ModelTrack>,
        currentLink: Int,
        maxDistanceThreshold: Double = 50.0
    ): Int? {
        // Link 0 has no predecessor, so the scan starts at 1 or higher. It goes backward and
        // returns the later link of the first pair found, and empty links are skipped.
        if (currentLink < 1 || currentLink >= trackList.size) {
            Logger.warn("Invalid index ($currentLink) or track list size (${trackList.size})")
            return null
        }
        for (index in currentLink downTo 1) {
            val startPointCurrent = trackList[index].points.firstOrNull()?.toLatLng() ?: continue
            val endPointPrevious = trackList[index - 1].points.lastOrNull()?.toLatLng() ?: continue
    
            val distance = startPointCurrent.distanceTo(endPointPrevious)
            if (distance > maxDistanceThreshold) {
                return index
            }
        }
        return null
    }
    
    /**
     * Returns bounds including all points of the way's tracks.
     */
    fun getBounds(way: Way2?): LatLngBounds {
        // A null way, or a way without tracks, gives world bounds.
        if (way?.tracks.isNullOrEmpty()) return LatLngBounds.world()

        // The starting extremes are inverted, so the first point sets all four edges.
        var south = 90.0
        var north = -90.0
        var east = -180.0
        var west = 180.0

        // The return inside this inline forEach exits getBounds, so any empty track makes the
        // whole result world bounds.
        way?.tracks?.forEach { track ->
            if (track.points.isEmpty()) return LatLngBounds.world()
            track.points.forEach { point ->
                if (point.latitude < south) south = point.latitude
                if (point.latitude > north) north = point.latitude

                if (point.longitude < west) west = point.longitude
                if (point.longitude > east) east = point.longitude
            }
        }
        return LatLngBounds.from(north, east, south, west)
    }

    // Minimum elevation change that is counted as a climb or descent
    fun getElevationThreshold(hasAltitudeDiffs: Boolean) =
        if (hasAltitudeDiffs) 2 else 15

    /**
     * Walks running totals to turn an absolute index into a track plus local index. For sizes [3,
     * 4], index 5 is not below 3, but it is below 7, so the result is the second track's point 5 -
     * 3 = 2. An index at or beyond the total gives null.
     */
    fun getPointAt(trackList: List<ModelTrack>, index: Int): ModelPoint? {
        var currentTotalPointCount = 0
        var nextTotalPointCount = 0
        trackList.forEach { track ->
            nextTotalPointCount += track.points.size
            if (index < nextTotalPointCount) {
                return track.points[index - currentTotalPointCount]
            }
            currentTotalPointCount = nextTotalPointCount
        }
        return null
    }

    /**
     * Same running-total walk as getPointAt, but it returns the track's position, or -1 past the
     * end. An empty track can never match.
     */
    fun getTrackIndexOf(trackList: List<ModelTrack>, index: Int): Int {
        var currentTotalPointCount = 0
        trackList.forEachIndexed { trackIndex, track ->
            currentTotalPointCount += track.points.size
            if (index < currentTotalPointCount) {
                return trackIndex
            }
        }
        return -1
    }

    /**
     * Checks run in priority order, premium first, and 0 means no icon.
     */
    fun getWayIcon(way: Way2) = if (way.isPremiumWay()) DrawableIds.premiumWayIcon
                                else if (way.hasOsmRelationsId()) DrawableIds.osmRelationWayIcon
                                else if (way.isCalculated) DrawableIds.calculatedWayIcon
                                else if (way.isMyWay()) DrawableIds.myWayIcon
                                else 0

    /*
    * Compute the closest point on a line segment given latitude and longitude coordinates
    */
    fun closestPointOnSegment(lat1: Double, lon1: Double, lat2: Double, lon2: Double,
                              singlePoint3: LatLng): LatLng {
        // Latitude and longitude are treated as flat x/y coordinates. Equal latitudes are handled
        // first because the slope below divides by deltaLat. A segment whose endpoints are equal
        // returns that point.
        if (lat1 == lat2) {
            // Segment with constant latitude: clamp the longitude to the segment
            return if (lon1 > lon2) {
                if (lon1 < singlePoint3.longitude) LatLng(lat1, lon1)
                else if (lon2 > singlePoint3.longitude) LatLng(lat2, lon2)
                else LatLng(lat2, singlePoint3.longitude)
            } else if (lon2 > lon1) {
                if (lon1 > singlePoint3.longitude) LatLng(lat1, lon1)
                else if (lon2 < singlePoint3.longitude) LatLng(lat2, lon2)
                else LatLng(lat2, singlePoint3.longitude)
            } else {
                LatLng(lat1, lon1)
            }
        }
        val deltaLat = lat2 - lat1
        // Slope of the segment (longitude change per latitude change)
        val m = (lon2 - lon1) / deltaLat
        // b and the next line give the orthogonal projection onto the infinite line. For segment
        // (0,0)-(2,2) and point (2,0): m = 1 and b = 2, so lat = 1, lon = 1 and position = 0.5,
        // which gives (1,1).
        val b = (singlePoint3.longitude - lon1) * m + singlePoint3.latitude
        val mSquared = m * m

        // Projection of the point onto the line
        val lat = (b + mSquared * lat1) / (mSquared + 1)
        val offset = lat - lat1
        val lon = lon1 + m * offset

        // Relative position on the segment: 0 at the first point, 1 at the second point
        val position = offset / deltaLat
        if (position < 0.0) {
            return LatLng(lat1, lon1)
        }
        if (position > 1.0) {
            return LatLng(lat2, lon2)
        }
        return LatLng(lat, lon)
    }

    fun closestPointOnLine(linePoint1: LatLng, linePoint2: LatLng, singlePoint3: LatLng) =
        closestPointOnSegment(linePoint1.latitude, linePoint1.longitude,
                                  linePoint2.latitude, linePoint2.longitude, singlePoint3)

    /**
     * Merge two or more Tracks into one.
     */
    fun mergeTracks(tracks: List<ModelTrack>): ModelTrack {
        // A single track is returned as the same object. Otherwise a new track gets only the
        // concatenated points, and an empty list gives an empty track.
        if (tracks.size == 1) {
            return tracks.single()
        }
        val points = LinkedList<ModelPoint>()
        tracks.forEach { track ->
            points.addAll(track.points)
        }
        return ModelTrack().apply {
            this.points = points
        }
    }

    /**
     * Parse a List of indices as JSON list of integers into an IntArray
     */
    fun parseViaIndices(viaIndicesString: String): IntArray {
        // Expects a JSON array such as "[0,5,9]". A null result from Gson, such as for empty
        // input, and a syntax error both yield an empty array.
        return try {
            val gson = Gson()
            gson.fromJson(viaIndicesString, IntArray::class.java) ?: intArrayOf()
        } catch (e: JsonSyntaxException) {
            intArrayOf()
        }
    }

    /**
     * Simplify a ModelTrack to reduce the number of points.
     */
    fun simplifyTrack(originTrack: ModelTrack, pointsPerTrack: Int): ModelTrack {
        // step = size / limit + 1 keeps at most pointsPerTrack points, starting at index 0. With
        // 1000 points and 512, step is 2, so 500 points are kept: 0, 2, ..., 998. The last point
        // survives only when its index divides by step. id and wayId are copied.
        return ModelTrack().apply {
            id = originTrack.id
            wayId = originTrack.wayId

            val points = originTrack.points
            val newPoints = LinkedList<ModelPoint>()
            if (points.size > pointsPerTrack) {
                val step = points.size / pointsPerTrack + 1
                points.forEachIndexed { index, point ->
                    if (index % step == 0) {
                        newPoints.add(point)
                    }
                }
            } else {
                newPoints.addAll(points)
            }
            this.points = newPoints
        }
    }

    /**
     * Reverses the points of a ModelTrack in place
     */
    fun reverseTrack(track: ModelTrack): ModelTrack {
        // Mutates the given track's own list and returns the same instance, so callers holding the
        // track see the reversed order.
        return track.apply {
            val trackPoints = points
            trackPoints.reverse()
            points = trackPoints
        }
    }

    /**
     * Split a track into multiple tracks using via points
     */
    fun splitTrackByViaIndices(track: ModelTrack, viaIndices: IntArray): List<ModelTrack> {
        // Skip handling if no "via indices" are set
        val newTracks = mutableListOf<ModelTrack>()
        // An empty array, or any index outside the track, returns a list holding only the original
        // track.
        if (viaIndices.isEmpty()) {
            Logger.info("Cannot parse via indices")
            newTracks.add(track)
            return newTracks
        }

        // Check if "via indices" are correct
        val trackPoints = track.points
        viaIndices.forEach { index ->
            if (index < 0 || index > trackPoints.size - 1) {
                Logger.info("Invalid via indices: ${viaIndices.contentToString()}")
                newTracks.add(track)
                return newTracks
            }
        }

        // Split tracks using the via indices list
        for (i in 1..viaIndices.size - 1) {
            val newTrack = ModelTrack().apply {
                points = trackPoints.slice(IntRange(viaIndices[i - 1], viaIndices[i])).toMutableList()
            }
            newTracks.add(newTrack)
        }
        return newTracks
    }
}
