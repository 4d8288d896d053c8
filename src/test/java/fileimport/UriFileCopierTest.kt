/*
 * Robolectric test of importing a GPX track that another app shares as a bare content URI. The
 * server and login helpers are started and auto-recording is switched off. The URI is backed by
 * the GPX text, and the home screen is launched with ACTION_VIEW on it. The test then waits for
 * the list dialog that asks for the way type, checks the cached copy, picks the first entry, waits
 * for the details screen and reads the stored way by the _id that screen's intent carries.
 */
package fileimport

import account.StandInLogin
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.model.Way2
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import eu.torvatia.impulse.ui.ImpulseHomeActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class UriFileCopierTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Three track points under one track name; the imported way must take its title from that
     * name.
     */
    private val gpx = """<?xml version="1.0"?>
        <gpx version="1.1"><trk><name>Harbour loop</name><trkseg>
        <trkpt lat="53.541" lon="9.984"></trkpt><trkpt lat="53.545" lon="9.990"></trkpt><trkpt lat="53.550" lon="9.995"></trkpt>
        </trkseg></trk></gpx>"""

    @Test
    fun trackSharedAsContentWithoutANameIsRecognisedByItsTextAndImported() {
        StandInServer.start()
        StandInLogin.login(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PreferenceStore.getInstance(app).setAutoRecording(false)
        // Another app's document: readable only through the content resolver, with neither a name nor a type.
        val uri = Uri.parse("content://documents.example/document/4711")
        // Each open of the URI gets a fresh stream over the same GPX text.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { gpx.byteInputStream() }

        val home = Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(Intent.ACTION_VIEW, uri).setClass(app, ImpulseHomeActivity::class.java)).setup().get()
        // The import asks whether the track is one of "my ways".
        val choice = run {
            // Up to 500 rounds of 10 ms looper time and 10 ms sleep; the choice is the showing
            // AlertDialog that has a list view.
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.isShowing && it.listView != null }?.let { return@run it }
                Thread.sleep(10)
            }
            throw AssertionError("no choice of the way type")
        }
        // The copy in the cache is named after the format its first lines show.
        assertTrue(app.cacheDir.list()!!.toList().toString(), app.cacheDir.list()!!.any { it.matches(Regex("import_gpx_\\d{8}\\.gpx")) })
        // The cached copy holds exactly the shared text.
        assertEquals(gpx, File(app.cacheDir, app.cacheDir.list()!!.first { it.startsWith("import_gpx_") }).readText())
        // Picks the first list entry, with no item view.
        choice.listView.performItemClick(null, 0, 0)

        // The way's details open once it is one of "my ways".
        val details = run {
            // Up to 200 rounds wait for the launch of the details screen.
            repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); shadowOf(home).nextStartedActivity?.let { return@run it }; Thread.sleep(10) }
            throw AssertionError("no details opened")
        }
        // The way is read through the way content URI by the _id extra of that launch, or -1 if
        // the extra is missing.
        val way = app.contentResolver.query(WayContract.WayUris.buildWayUri(details.getLongExtra("_id", -1)), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c) } }
        assertEquals("Harbour loop", way.title)
        // The source stored for the way must be the value of the my-ways scope.
        assertEquals(Way2.WayScope.MY_WAYS.value, way.waySource)
    }
}
