/*
 * Drives ImpulseProvider through the content resolver on its manifest authority, with the way
 * tables emptied before each test. The tests cover listing and filtering ways by URI, replacing
 * rows by server id, the deletes used by sync and logout, merging the recording buffers into a
 * record, and upgrading or rebuilding older database files. Each helper builds its URI from one
 * path, so a test reads as a list of provider calls.
 */
package eu.torvatia.impulse.data.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayDatabaseHelper
import app.units.TrackUtils
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImpulseProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver

    private fun uri(path: String) = Uri.parse("content://eu.torvatia.impulse/$path")

    @Before
    fun setUp() {
        // As the application does at start, then the provider under its manifest authority.
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        // The helper is one per process and outlives a test: every test starts on empty tables.
        val db = WayDatabaseHelper.getInstance(context).writableDatabase
        // Clears the way table and the four buffer tables that the tests fill.
        listOf("way", "way_point", "way_speed", "way_cadence", "way_pulse").forEach { db.delete(it, null, null) }
    }

    /**
     * configure runs on the Way2 before it becomes ContentValues; serverId -1 marks a way that is
     * not on the server.
     */
    private fun insertWay(title: String, serverId: Long = -1, configure: Way2.() -> Unit = {}): Uri =
        resolver.insert(uri("way"), Way2(serverId = serverId, title = title).apply(configure).toContentValues())!!

    private fun titles(uri: Uri, selection: String? = null, args: Array<String>? = null): List<String> =
        resolver.query(uri, arrayOf("title"), selection, args, "title")!!.use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    private fun count(path: String) = resolver.query(uri(path), null, null, null, null)!!.use { it.count }

    @Test
    fun waysAreInsertedQueriedByUriUpdatedAndDeleted() {
        // Two visible ways, one hidden and one deleted, so the filters below have something to
        // leave out.
        val bridge = insertWay("Bridge loop")
        insertWay("River ride") { waySource = 2 }
        insertWay("Hidden plan") { hidden = 1 }
        insertWay("Deleted ride") { deleted = 1 }

        // ways lists what is neither deleted nor hidden, ways/# one source, ways/#/text by title.
        assertEquals(listOf("Bridge loop", "River ride"), titles(uri("ways")))
        assertEquals(listOf("River ride"), titles(uri("ways/2")))
        // The text segment matches "Bridge loop" regardless of case.
        assertEquals(listOf("Bridge loop"), titles(uri("ways/0/bridge")))
        // A caller's selection replaces that filter.
        assertEquals(listOf("Hidden plan"), titles(uri("ways"), "hidden = ?", arrayOf("1")))

        assertEquals(1, resolver.update(bridge, ContentValues().apply { put("title", "Bridge tour") }, null, null))
        assertEquals(listOf("Bridge tour"), titles(bridge))
        // After the delete, the way's own URI finds no row.
        assertEquals(1, resolver.delete(bridge, null, null))
        assertEquals(emptyList<String>(), titles(bridge))

        // A non-numeric source segment is not a known URI.
        assertThrows(UnsupportedOperationException::class.java) { titles(uri("ways/bridge")) }
    }

    @Test
    fun wayOfAKnownServerIdReplacesItsRowUnlessChangedLocally() {
        val first = insertWay("From server", serverId = 7)
        // A second insert with server id 7 returns the first row's URI, and its title replaces the
        // old one.
        assertEquals(first, insertWay("Renamed on server", serverId = 7))
        assertEquals(listOf("Renamed on server"), titles(uri("ways")))

        // modified = 1 marks the row as changed locally, so the next server copy must not
        // overwrite it.
        resolver.update(first, ContentValues().apply { put("modified", 1) }, null, null)
        assertEquals(first, insertWay("Older server copy", serverId = 7))
        assertEquals(listOf("Renamed on server"), titles(uri("ways")))
    }

    @Test
    fun syncDeleteKeepsListedChangedAndLocalWaysLogoutDropsServerWays() {
        insertWay("Gone on server", serverId = 1)
        val kept = insertWay("Still on server", serverId = 2)
        insertWay("Changed here", serverId = 3) { updateModified(1) }
        insertWay("Local only")
        insertWay("Routing request") { hidden = 1 }

        // For ways the selection lists the _ids still on the server.
        assertEquals(1, resolver.delete(uri("ways"), kept.lastPathSegment, null))
        // Removes the hidden routing request.
        assertEquals(1, resolver.delete(uri("routingrequests"), null, null))
        // Removes the two remaining server ways, with ids 2 and 3.
        assertEquals(2, resolver.delete(uri("logout"), null, null))
        assertEquals(listOf("Local only"), titles(uri("ways")))
    }

    @Test
    fun recordingBuffersAreMergedIntoTheRecordOnStop() {
        val record = resolver.insert(uri("record"), Way2(title = "Ride").toContentValues())!!
        // Latitudes 48.0, 48.125 and 48.25 at times 10, 15 and 25.
        listOf(10, 15, 25).forEachIndexed { i, time ->
            resolver.insert(uri("point"), ContentValues().apply {
                put("latitude", 48.0 + i * 0.125); put("longitude", 11.5); put("altitude", 500); put("timestamp", time)
            })
        }
        resolver.insert(uri("speed"), ContentValues().apply { put("speed", 20); put("timestamp", 10) })
        resolver.insert(uri("speed"), ContentValues().apply { put("speed", 24); put("timestamp", 25) })
        resolver.insert(uri("pulse"), ContentValues().apply { put("pulse", 120); put("timestamp", 10) })
        assertEquals(3, count("point"))

        // Updating the record with its length and duration is the stop that merges the buffers; 1
        // means one record was written.
        assertEquals(1, resolver.update(record, ContentValues().apply { put("km", 0.22); put("duration", 15L) }, null, null))

        // Every buffer is emptied by the merge.
        assertEquals(listOf(0, 0, 0, 0), listOf("point", "speed", "cadence", "pulse").map { count(it) })
        val way = resolver.query(uri("way/${record.lastPathSegment}"), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c); decodeWayData() } }
        // Stored at 1e-5 degrees.
        assertEquals(listOf(4800000L, 4812500L, 4825000L), way.tracks.single().points.map { Math.round(it.latitude * 1e5) })
        assertEquals(listOf(20, 24), way.tracks.single().speeds.map { it.data })
        // The km value from the update becomes the way's length.
        assertEquals(0.22, way.length, 0.0)
        // One timing segment per track: the offset so far, then the gaps between the points.
        val segments = Gson().fromJson(String(way.timeOfGeom!!), Array<String>::class.java)
        // For the points at 10, 15 and 25 the decoded list reads 0, 5, 15.
        assertEquals(listOf(0, 5, 15), TrackUtils.decodeIntegers(segments.single()))

        // A single buffered point is no track: nothing is merged and the point stays.
        resolver.insert(uri("point"), ContentValues().apply { put("latitude", 48.2); put("longitude", 11.5) })
        // With fewer than two points, update reports 0 rows.
        assertEquals(0, resolver.update(record, ContentValues(), null, null))
        assertEquals(1, count("point"))
    }

    @Test
    fun olderDatabasesAreUpgradedStepwiseOrRebuiltBelowVersion36() {
        // The helper keeps its file open; let it open this test's file anew, as a new process would.
        fun reopen(prepare: SQLiteDatabase.() -> Unit = {}) {
            WayDatabaseHelper.getInstance(context).close()
            WayDatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ways.db"), null).use { it.prepare() }
        }
        // A clean reopen first, so the ride is inserted into a freshly opened file.
        reopen()
        insertWay("Kept ride")
        // Version 53: the way table without the two columns of the steps 53 and 54.
        reopen {
            execSQL("ALTER TABLE way DROP COLUMN premiumWayValue")
            execSQL("ALTER TABLE way DROP COLUMN osmRelationsId")
            version = 53
        }
        // The ride is still found with both re-added columns equal to 0.
        assertEquals(listOf("Kept ride"), titles(uri("ways"), "premiumWayValue = 0 AND osmRelationsId = 0", null))

        // Version 30 is below 36, so the file is rebuilt and the old ride is gone.
        reopen { execSQL("CREATE TABLE way_track (_id INTEGER PRIMARY KEY)"); version = 30 }
        assertEquals(emptyList<String>(), titles(uri("ways")))
        insertWay("After rebuild")
        // The rebuilt tables accept new ways.
        assertEquals(listOf("After rebuild"), titles(uri("ways")))
    }
}
