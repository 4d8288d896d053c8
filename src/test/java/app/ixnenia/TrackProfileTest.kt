package app.ixnenia

import app.model.ModelPoint
import app.model.ModelTrack
import app.model.ModelTrackingData
import app.model.Way2
import app.units.TrackUtils
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chart series of a recorded ride, as the way details build them. */
@RunWith(RobolectricTestRunner::class)
class TrackProfileTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A ride of five fixes ten seconds apart with its speeds, timings and heights, stored as a recording stores them. */
    private fun recordedRide(): Way2 {
        val latitudes = listOf(48.0, 48.001, 48.002, 48.003, 48.004)
        val times = listOf(0, 10_000, 20_000, 30_000, 40_000)
        val track = ModelTrack(
            points = latitudes.mapIndexed { i, lat -> ModelPoint(latitude = lat, longitude = 11.5, altitude = 500 + i, timestamp = times[i]) }.toMutableList(),
            speeds = listOf(20, 25, 18, 30, 22).mapIndexed { i, kmh -> ModelTrackingData(kmh, times[i]) },
        )
        val heights = latitudes.mapIndexed { i, lat -> mapOf("lat" to lat, "lng" to 11.5, "ele" to 500 + i * 3) }
        return Way2(title = "Ride", length = 0.44, wayType = Way2.WayType.RECORDED.value).apply {
            addTrack(track)
            encodeWayData()
            updateTimeOfGeom(Gson().toJson(listOf(TrackUtils.encodeIntegers(listOf(0, 10_000, 10_000, 10_000, 10_000)))).toByteArray())
            heightProfile = Gson().toJson(mapOf("ele" to heights)).toByteArray()
        }
    }

    @Test
    fun speedSeriesOfARecordedRideStaysAfterTheHeightOverTimeIsBuilt() {
        val profile = TrackProfile(context, null)
        profile.load(recordedRide())

        val speeds = profile.tertiarySeries!!
        assertEquals(5, speeds.entryCount)
        // The height over time closes at the time of the last speed sample.
        assertEquals(40_000f, profile.scaledSeries!!.getEntryForIndex(profile.scaledSeries!!.entryCount - 1).x, 0f)
    }
}
