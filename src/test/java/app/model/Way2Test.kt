/*
 * Checks that a way with two tracks keeps its title, uuid, changed fields, trip purpose, points
 * and speeds. The way goes through a provider insert and query, then through a Parcel. Comparison
 * goes through content(), which rounds positions to 1e-5 degrees.
 */
package app.model

import android.os.Parcel
import app.provider.WayContentUtil
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import eu.torvatia.impulse.data.db.ImpulseProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Way2Test {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Speeds get timestamps by index, i × 60, so the speeds 20 and 25 are stamped 0 and 60.
     */
    private fun track(vararg points: Pair<Double, Double>, speeds: List<Int>) = ModelTrack(
        points.map { ModelPoint(it.first, it.second) }.toMutableList(),
        speeds.mapIndexed { i, speed -> ModelTrackingData(speed, i * 60) })

    // Positions are kept at 1e-5 degrees.
    private fun Way2.content() = listOf(title, uuid, modifiedFields, purposeOfTrip,
        tracks.map { t -> t.points.map { Math.round(it.latitude * 1e5) to Math.round(it.longitude * 1e5) } to t.speeds })

    @Test
    fun wayWithTracksRoundTripsThroughTheProviderAndAParcel() {
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        val way = Way2(length = 42.5).apply {
            updateTitle("Two days")
            updatePurposeOfTrip(2)
            addTrack(track(48.0 to 11.5, 48.125 to 11.625, speeds = listOf(20, 25)))
            addTrack(track(48.25 to 11.75, 48.5 to 12.0, 48.75 to 11.5, speeds = listOf(18, 30)))
            // Encoding comes after both addTrack calls and pairs with decodeWayData on the read
            // side.
            encodeWayData()
        }
        val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!

        val stored = context.contentResolver.query(uri, WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c); decodeWayData() } }
        assertEquals(way.content(), stored.content())
        // Length and localId lie outside content(). The id in the insert's URI must come back as
        // localId.
        assertEquals(WayContract.WayUris.getWayId(uri) to 42.5, stored.localId to stored.length)

        // setDataPosition(0) rewinds the parcel so that createFromParcel reads from its start.
        val parcel = Parcel.obtain().apply { stored.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(stored.content(), Way2.CREATOR.createFromParcel(parcel).content())
    }
}
