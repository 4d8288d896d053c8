/*
 * Turns the encoded track data of a Way2 into chart series: an elevation profile against distance,
 * plus speed, pulse and cadence series. load() is the entry point. It clears earlier state, builds
 * a RouteTimeProfile from the way's geometry timing and reads elevation. Only when elevation
 * exists and the time profile is valid does it read the three fitness series. Each fitness series
 * is decoded from JSON-wrapped polylines, trimmed to the track duration, sorted, downsampled and
 * smoothed. It is kept twice: once with time on x, and once with x mapped to distance through the
 * RouteTimeProfile. When speed exists, the elevation profile is also remapped onto the time axis
 * as scaledSeries.
 */
package app.ixnenia

import android.content.Context
import android.location.Location
import app.model.ModelTrackingData
import app.model.Way2
import app.navigation2.NavigationViewBase
import app.units.UnitFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import logging.Logger
import org.mibevel.lib.StringIds
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.roundToInt

/**
 * listener may be null; it is only used to hand over the smoothed elevation series of a calculated
 * way.
 */
class TrackProfile(private val context: Context, private val listener: NavigationViewBase?) {
    /**
     * The prefixes do not follow reading order: primary holds pulse, secondary holds cadence,
     * tertiary holds speed. Each *Series has time on x, and each *Smoothed has the same values
     * with x mapped to distance.
     */
    var primarySeries: LineDataSet? = null
        private set
    var secondarySeries: LineDataSet? = null
        private set
    var tertiarySeries: LineDataSet? = null
        private set
    var primarySmoothed: LineDataSet? = null
        private set
    var secondarySmoothed: LineDataSet? = null
        private set
    var tertiarySmoothed: LineDataSet? = null
        private set
    var elevationSeries: LineDataSet? = null
        private set
    /**
     * Stays null when the way has no time-of-geometry data. In that case loadSeries skips trimming
     * and convertUnits returns an empty list.
     */
    private var track: RouteTimeProfile? = null
    /**
     * Written only while the speed series is processed. reset() does not clear it, so it keeps the
     * value from an earlier load if the new way has no speed data.
     */
    var totalDistance: Int = 0
        private set

    private var hasSecondary: Boolean = false
    private var hasPrimary: Boolean = false
    private var hasElevation: Boolean = false
    val isTertiaryAvailable: Boolean
        get() = hasTertiary
    private var hasTertiary: Boolean = false

    var elevationJson: JsonObject? = null
        private set
    /**
     * Falls back to 0 when no time profile was built.
     */
    val trackDuration: Long
        get() = track?.totalTime ?: 0
    var scaledSeries: LineDataSet? = null
        private set

    /**
     * A null array returns without touching hasSecondary, while an empty array sets it to false.
     * The bytes are decoded as a String with the platform default charset before JSON parsing.
     */
    private fun readCadence(way: Way2) {
        val data = way.cadenceAndTime ?: return
        if (data.isNotEmpty()) {
            val encoded = String(data)
            val title = context.resources.getString(StringIds.TITLE_CADENCE)
            val entrySeries = loadSeries(encoded, 2)
            secondarySeries = LineDataSet(entrySeries.first, title)
            secondarySmoothed = LineDataSet(entrySeries.second, title)
            hasSecondary = true
        } else {
            hasSecondary = false
        }
    }

    /**
     * Despite the name, this reads pulse (series type 1) into the primary fields.
     */
    private fun readSecondary(way: Way2) {
        val data = way.pulseAndTime ?: return
        if (data.isNotEmpty()) {
            val encoded = String(data)
            val title = context.resources.getString(StringIds.TITLE_PULSE)
            val entrySeries = loadSeries(encoded, 1)
            primarySeries = LineDataSet(entrySeries.first, title)
            primarySmoothed = LineDataSet(entrySeries.second, title)
            hasPrimary = true
        } else {
            hasPrimary = false
        }
    }

    /**
     * Expects a JSON object whose "ele" array holds objects with "lat", "lng" and "ele". Points
     * are placed at their cumulative distance along the path on x, with elevation in
     * short-distance units on y.
     */
    private fun readElevation(way: Way2) {
        val data = way.heightProfile ?: run {
            hasElevation = false
            return
        }
        if (data.isEmpty()) {
            hasElevation = false
            return
        }
        val encoded = String(data)
        hasElevation = true
        val formatter = UnitFormatter.getInstance(context)
        val title = context.resources.getString(StringIds.TITLE_HEIGHT_PROFILE)
        val entrySeries = ArrayList<Entry>()
        elevationSeries = LineDataSet(entrySeries, title)
        // Any missing key or wrong JSON type throws and is only logged. hasElevation is already
        // true, and elevationSeries keeps whatever raw points were added before the failure.
        try {
            elevationJson = JsonParser.parseString(encoded).asJsonObject
            if (elevationJson != null) {
                val elevation = elevationJson!!["ele"].asJsonArray
                val length = FloatArray(1)
                var totalLenght = 0f
                var x = 0f
                if (!elevation.isEmpty()) {
                    // The elevation is read as an Int, converted, then truncated to Int again, so
                    // y values are whole units.
                    val y = formatter.toShortDistance(elevation[0].asJsonObject.get("ele").asInt.toDouble()).toInt()
                    elevationSeries!!.addEntry(Entry(0f, y.toFloat()))
                }
                for (i in 1 until elevation.size()) {
                    Location.distanceBetween(elevation[i - 1].asJsonObject["lat"].asDouble, elevation[i - 1].asJsonObject["lng"].asDouble, elevation[i].asJsonObject["lat"].asDouble, elevation[i].asJsonObject["lng"].asDouble, length)
                    // Accumulates the metre distance from Location.distanceBetween, rounded to
                    // three decimals, e.g. 12.3456 becomes 12346/1000 = 12.346.
                    totalLenght = ((totalLenght + length[0]) * 1000).roundToInt() / 1000f
                    val y = formatter.toShortDistance(elevation[i].asJsonObject["ele"].asInt.toDouble()).toInt()
                    x = formatter.toDistance(totalLenght / 1000.0).toFloat()
                    elevationSeries!!.addEntry(Entry(x, y.toFloat()))
                }
                // x now holds the last point's distance. With fewer than two points, or points all
                // at one place, it is 0 and the raw, unsmoothed series is kept.
                val distances = x
                tertiarySmoothed?.clear()
                if (distances <= 0f)
                    return
                val smoothPoints =
                    Downsampler.downsample(elevationSeries!!.values.map { PointAdapter(it) }, 512,).map { Entry(it.x, it.y) }

                // ratio of the tracked distance to the length of the elevation profile
                val gradient = if (tertiarySmoothed?.yMax != null) {
                    tertiarySmoothed!!.yMax / distances
                } else {
                    formatter.toDistance(way.length.toDouble()).toFloat() / distances
                }

                val smoothed =
                    TrackSmoother.smooth(smoothPoints, 1, true, true, false, gradient,)
                // The smoothed set replaces the raw one, and only this smoothed set is passed to
                // the listener.
                elevationSeries = LineDataSet(smoothed, title)
                if (way.isCalculated)
                    listener?.setStatus(elevationSeries!!)
            }
        } catch (e: Exception) {
            Logger.error(e, "cannot parse json")
        }
    }

    /**
     * Reads speed (series type 0) into the tertiary fields. hasTertiary later decides whether load
     * builds scaledSeries.
     */
    private fun readTertiary(way: Way2) {
        val speedAndTime = way.speedAndTime ?: return
        if (speedAndTime.isNotEmpty()) {
            val encoded = String(speedAndTime)
            val title = context.resources.getString(StringIds.TITLE_SPEED)
            val entries = loadSeries(encoded, 0)
            tertiarySeries = LineDataSet(entries.first, title)
            tertiarySmoothed = LineDataSet(entries.second, title)
            hasTertiary = true
        } else {
            hasTertiary = false

        }
    }

    // seriesType: 0 = speed, 1 = pulse, 2 = cadence
    private fun loadSeries(data: String, seriesType: Int): Pair<List<Entry>, List<Entry>> {
        // Each branch chooses the smoothing window and outlier removal handed to TrackSmoother
        // below.
        var points = parseFitness(data, seriesType)
        val removeOutliers: Boolean
        val windowSize: Int
        when (seriesType) {
            0 -> {
                if (track != null) {
                    // remove all points that exceed track duration
                    while (points.isNotEmpty() && points[points.size - 1].time > track!!.totalTime) {
                        points.removeAt(points.size - 1)
                    }
                }
                windowSize = 5
                removeOutliers = true
            }

            1 -> {
                if (track != null) {
                    // remove all points that exceed track duration
                    while (points.isNotEmpty() && points[points.size - 1].time > track!!.totalTime) {
                        points.removeAt(points.size - 1)
                    }
                }
                windowSize = 1
                removeOutliers = true
            }

            2 -> {
                if (track != null) {
                    val trackTime = track!!.totalTime
                    // Walks indices backwards so removeAt does not shift entries that are still to
                    // be checked. Samples with data above 500 are dropped anywhere in the list,
                    // together with samples past totalTime.
                    for (i in points.indices.reversed()) {
                        val point = points[i]
                        if (point.data > 500 || point.time > trackTime) {
                            points.removeAt(i)
                        }
                    }
                }
                windowSize = 2
                removeOutliers = true
            }

            else -> {
                // No reader passes another type; parseFitness would already have returned an empty
                // list for it.
                windowSize = 0
                removeOutliers = false
            }
        }

        // smoothSeries sorts and downsamples; for speed it also converts y to speed units and sets
        // totalDistance. convertUnits then maps the time x values to distances. Both lists get the
        // same TrackSmoother settings, so they stay point-for-point comparable.
        val smoothed = smoothSeries(points, seriesType == 0)
        val converted = convertUnits(smoothed)
        val values = TrackSmoother.smooth(smoothed, windowSize, false, false, removeOutliers)
        val converteds = TrackSmoother.smooth(converted, windowSize, false, false, removeOutliers)
        return Pair(values, converteds)
    }

    /**
     * Starts from the first sample's time. It adds each time gap whose earlier sample has data at
     * or below seconds, then integer-divides by 1000. Example: times 2000, 5000, 9000 with data 0,
     * 3, 0 give 2000 + 3000 = 5000, which returns 5.
     */
    private fun computeDistance(list: List<ModelTrackingData>, seconds: Float = 0f): Int {
        if (list.isEmpty())
            return 0
        var lastData = list[0].data
        var totalDistance = list.first().time
        for (i in 1 until list.size) {
            val thisData = list[i].data

            if (lastData <= seconds)
                totalDistance += list[i].time - list[i - 1].time

            lastData = thisData
        }
        return totalDistance / 1000
    }

    private fun convertUnits(series: List<Entry>): ArrayList<Entry> {
        val points = ArrayList<Entry>()
        if (track != null) {
            for (point in series) {
                // x is treated as a time and truncated to Long for the lookup; the result is
                // divided by 1000.0 before unit conversion.
                val totalKm = track!!.getDistanceAtTime(point.x.toLong()) / 1000.0
                val x = UnitFormatter.getInstance(context).toDistance(totalKm)
                points.add(Entry(x.toFloat(), point.y))
            }
        }
        return points
    }

    /**
     * sortedWith returns a new ascending-time list and leaves the caller's list unchanged. Only
     * speed y values are converted to display units; pulse and cadence keep their raw values.
     */
    private fun smoothSeries(list: ArrayList<ModelTrackingData>, isSpeed: Boolean): List<Entry> {
        val formatter = UnitFormatter.getInstance(context)
        val sortedList = list.sortedWith(SampleComparator())
        if (isSpeed)
            totalDistance = computeDistance(sortedList,)

        val smoothPoints = Downsampler.downsample(sortedList, 512,)
        val values = ArrayList<Entry>()
        for (point in smoothPoints) {
            val x = point.x
            val y =
                if (isSpeed) formatter.toSpeed(point.y.toDouble()).toFloat() else point.y
            values.add(Entry(x, y))
        }
        return values
    }

    /**
     * Orders samples by ascending time, so that downsampling and distance mapping see them in time
     * order.
     */
    internal class SampleComparator : Comparator<ModelTrackingData> {
        override fun compare(arg0: ModelTrackingData, arg1: ModelTrackingData): Int {
            return compareValues(arg0.time, arg1.time)
        }
    }

    /**
     * Clears every series, flag and the time profile so a new load starts empty; totalDistance is
     * not among them.
     */
    private fun reset() {
        primarySeries = null
        primarySmoothed = null
        secondarySeries = null
        secondarySmoothed = null
        tertiarySeries = null
        tertiarySmoothed = null
        hasSecondary = false
        hasPrimary = false
        hasElevation = false
        hasTertiary = false
        track = null
        elevationJson = null
        scaledSeries = null
        elevationSeries = null
    }

    /**
     * Order matters: the time profile must exist before readElevation and loadSeries. An empty
     * timeOfGeom leaves track null, so the method stops after elevation. A way without elevation
     * gets no speed, pulse or cadence series at all.
     */
    fun load(way: Way2) {
        reset()
        val timeOfGeom = way.timeOfGeom
        if (timeOfGeom != null) {
            val encodedTracks = way.tracks
            if (String(timeOfGeom).isNotEmpty())
                track = RouteTimeProfile(timeOfGeom, encodedTracks)
        }

        readElevation(way)
        if (!hasElevation) {
            return
        }
        if (track == null)
            return

        if (track?.isValid != true)
            return

        readCadence(way)
        readSecondary(way)
        readTertiary(way)

        // Maps each elevation point back to metres through fromDistance × 1000 and then to a time.
        // Example: x = 2.5 with fromDistance returning 2.5 becomes 2500 m, then track time at
        // 2500.
        if (hasTertiary) {
            val title = context.resources.getString(StringIds.TITLE_HEIGHT_PROFILE)
            scaledSeries = LineDataSet(ArrayList(), title)

            if (elevationSeries != null) {
                var lastx = elevationSeries!!.entryCount
                for (i in 0 until lastx) {
                    val x = UnitFormatter.getInstance(context).fromDistance(elevationSeries!!.getEntryForIndex(i).x.toDouble()) * 1000.0
                    scaledSeries!!.addEntry(Entry(track!!.getTimeAtDistance(x.toInt()).toFloat(), elevationSeries!!.getEntryForIndex(i).y,),)
                }
                // Adds a closing point at the speed series' largest x with the last elevation
                // value. This stretches the profile to the end of the speed chart. --lastx turns
                // the entry count into the last index.
                if (tertiarySeries != null && lastx > 0) {
                    scaledSeries!!.addEntry(Entry(tertiarySeries!!.xMax, elevationSeries!!.getEntryForIndex(--lastx).y,),)
                }
            }
        }
    }

    /**
     * data must be a JSON array of strings, each an encoded polyline of samples. A parse error, or
     * a type outside 0..2 when the array is non-empty, yields an empty list.
     */
    private fun parseFitness(data: String, fittness: Int): ArrayList<ModelTrackingData> {
        val destArray = ArrayList<ModelTrackingData>()
        val values: Array<String> = try {
            Gson().fromJson(data, Array<String>::class.java)
        } catch (e: Exception) {
            Logger.error(e, "cannot parse fitness data")
            return destArray

        }
        for (value in values) {
            if (fittness < 0 || fittness > 2)
                return destArray

            @Suppress("UNCHECKED_CAST")
            val decoded = PolylineCodec.decodePolyline(value) as List<ModelTrackingData>
            destArray.addAll(decoded)
        }
        return destArray
    }

    companion object {}

    /**
     * Lets Downsampler read chart entries; used for the elevation profile.
     */
    class PointAdapter(private val point: Entry) : Downsampler.SamplePoint {
        override fun getX() = point.x

        override fun getY() = point.y
    }
}
