/*
 * Runs account-related app calls end to end, starting logged in before each test: it uploads a
 * profile image and fetches it back, syncs a shared way into a bookmark with a height profile, and
 * reads the energy estimate and the activation state from the rider's profile. Stored ways are
 * read back through the content resolver into Way2 objects.
 */
package account

import android.os.Looper
import app.download.WayLoader
import app.location.EnergyEstimator
import app.location.FileUploader
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.units.UserActivationChecker
import kotlinx.coroutines.runBlocking
import location.WayLookup
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The account calls, each as its caller in the app runs it. */
@RunWith(RobolectricTestRunner::class)
class AccountTasksTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ProviderTestSetup.startLoggedIn(context)
    }

    /**
     * Reads the first row of the query into a Way2; the !! fails the test if the provider returns
     * no cursor.
     */
    private fun storedWay(uri: android.net.Uri) = context.contentResolver.query(uri, WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
        .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c) } }

    @Test
    fun profileImageIsUploadedAndServed() = runBlocking {
        val image = File(context.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        // The returned URL must be non-null, and fetching it with a plain client must give back
        // exactly the bytes written.
        val url = FileUploader.uploadFile(context, image)!!
        assertArrayEquals(image.readBytes(), OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() })
    }

    @Test
    fun sharedWayIsStoredAsBookmarkAndGetsItsHeightProfile() = runBlocking {
        // Five points 0.01 degrees of latitude apart, encoded before the insert so the stored row
        // carries the way data.
        val way = Way2(title = "Shared").apply { addTrack(ModelTrack(MutableList(5) { ModelPoint(47.5 + it * 0.01, 11.0) })); encodeWayData() }
        val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!
        WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()

        // The sync must create a separate bookmark row, found by the way's uuid, that keeps the
        // title.
        val bookmark = storedWay(WayContract.WayUris.buildWayUri(WayLookup.lookup(context, way.uuid, null).wayId))
        assertEquals("Shared" to Way2.WayScope.BOOKMARKS.value, bookmark.title to bookmark.waySource)

        // The height profile loaded again from the stored way must equal the one the sync stored.
        val profile = WayLoader.loadWays(context, storedWay(uri).apply { decodeWayData() })!!
        assertArrayEquals(profile, storedWay(uri).heightProfile)
    }

    @Test
    fun energySavedByARideAndTheAccountStateComeFromTheProfile() = runBlocking {
        // 10 km at the stand-in rider's 75 kg.
        assertEquals(210.0, EnergyEstimator.estimate(context, 10.0)!!.caloriesBurned!!, 0.001)

        // Set by the listener, which can run later on the main looper.
        var answer: Pair<Boolean, String>? = null
        PreferenceStore.getInstance(context).setUserActivated(false)
        // Activation is marked false first, so the checker has to ask the server.
        UserActivationChecker(context).apply { setListener { pending, email -> answer = pending to email } }.checkUserActivation()
        // Idles the main looper up to 200 times with 25 ms pauses, about 5 s, until the listener
        // has answered.
        repeat(200) { if (answer == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        // Expects the account not pending, with the rider's email.
        assertEquals(false to "rider@example.org", answer)
    }
}
