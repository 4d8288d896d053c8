/*
 * Runs the app's REST workers under Robolectric against the server the default API client reaches,
 * with ProviderTestSetup logging a user in before each test. Each test enqueues a worker through
 * run, which starts WorkManager via WorkRunner and blocks until the work has finished or sits
 * ENQUEUED after one attempt. Each test then checks the local stores (content provider, Room DAOs)
 * and the server, through the generated swagger APIs. Tests that fake network faults swap the
 * OkHttp client of the process-wide default ApiClient and put it back in a finally block, so later
 * tests talk to the real client again.
 */
package org.mibevel.lib.data.rest.workers

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import app.favorite.FavoriteLocationEntity
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import io.swagger.client.ApiException
import io.swagger.client.Configuration
import io.swagger.client.api.FavoriteLocationApi
import io.swagger.client.api.WayQueryApi
import io.swagger.client.model.FavoriteLocation
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.userprofile.UserProfileStore
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class RestWorkersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver

    @Before
    fun setUp() {
        ProviderTestSetup.startLoggedIn(context)
    }

    /**
     * Polls WorkRunner.await for this request's WorkInfo by id; the result may be finished in any
     * state or ENQUEUED after a first attempt, so callers assert on the state instead of assuming
     * success.
     */
    private fun run(request: OneTimeWorkRequest): WorkInfo {
        WorkRunner.start(context).enqueue(request)
        return WorkRunner.await(context) { getWorkInfoById(request.id).get() }
    }

    /** The upload RecordingService and the way screens enqueue for a stored way. */
    private fun upload(wayId: Long) = run(OneTimeWorkRequest.Builder(PutWayWorker::class.java).setInputData(workDataOf("wayId" to wayId)).build())

    /**
     * Inserts a way row holding only the title through the content resolver and returns the id
     * read from the new URI; the !! fails the test if the provider returns no URI.
     */
    private fun localWay(title: String) =
        WayContract.WayUris.getWayId(resolver.insert(WayContract.WayUris.WAY_URI, Way2(title = title).toContentValues())!!)

    /**
     * Returns null when the cursor is empty, which is how the delete check sees the row gone; use
     * closes the cursor either way.
     */
    private fun way(id: Long): Way2? = resolver.query(WayContract.WayUris.buildWayUri(id), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
        .use { c -> if (c.moveToFirst()) Way2().apply { readFromCursor(c) } else null }

    @Test
    fun wayIsUploadedAndItsDeleteReachesTheServer() {
        val id = localWay("Evening ride")
        val info = upload(id)
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val uploaded = way(id)!!
        // Compared as a pair so a failure shows both values: the worker's output serverId (-1 if
        // absent) must equal the stored one, and modified must be back to 0.
        assertEquals(info.outputData.getLong("serverId", -1) to 0, uploaded.serverId to uploaded.modified)
        // The server copy is looked up by the way's uuid, not by the local row id.
        assertEquals("Evening ride", WayQueryApi().findWayByUuidWithUser(uploaded.uuid, 0).way.title)

        // Way2.delete drops the row and leaves the server copy to DeleteWayWorker.
        uploaded.delete(context, null, "test-delete")
        // singleOrNull yields null while zero or several works carry the tag, so await keeps
        // polling until exactly one exists and is done.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkRunner.await(context) { getWorkInfosByTag("test-delete").get().singleOrNull() }.state)
        assertEquals(null, way(id))
        // A 404 ApiException means the server copy is gone; if the call succeeds, exceptionOrNull
        // is null and the cast throws, failing the test.
        assertEquals(404, (runCatching { WayQueryApi().findWayByUuidWithUser(uploaded.uuid, 0) }.exceptionOrNull() as ApiException).code)
    }

    @Test
    fun uploadWithoutAnswerIsTriedAgainLater() {
        val client = Configuration.getDefaultApiClient()
        val online = client.httpClient
        // Every call through the swapped client throws ConnectException before any request goes
        // out, so the worker gets no answer at all.
        client.setHttpClient(online.newBuilder().addInterceptor { throw ConnectException("Network is unreachable") }.build())
        val info = try { upload(localWay("Offline ride")) } finally { client.setHttpClient(online) }
        // The work is still queued for a retry; cancelling it keeps WorkManager from running it
        // again later in this process.
        WorkRunner.start(context).cancelWorkById(info.id)
        // ENQUEUED after exactly one attempt means the worker asked for a retry instead of
        // failing.
        assertEquals(WorkInfo.State.ENQUEUED to 1, info.state to info.runAttemptCount)
    }

    @Test
    fun favoriteSyncRefusedAsUnprocessableFailsForGood() {
        val client = Configuration.getDefaultApiClient()
        val online = client.httpClient
        // The interceptor answers every call itself with status 422 and an empty body.
        client.setHttpClient(online.newBuilder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(422).message("Unprocessable Entity")
                .body("".toResponseBody(null)).build()
        }.build())
        val info = try { run(OneTimeWorkRequest.Builder(SyncFavoriteLocationsWorker::class.java).build()) } finally { client.setHttpClient(online) }
        WorkRunner.start(context).cancelWorkById(info.id)
        // A 422 ends the work as FAILED, unlike the missing answer above, which leaves it ENQUEUED
        // for a retry.
        assertEquals(WorkInfo.State.FAILED, info.state)
    }

    @Test
    fun profileIsRefreshedFromTheServer() {
        val dao = UserProfileStore.getDatabase(context).getUserProfileDao()
        // The local averageSpeed is set to 5 so the assertion below passes only if the worker
        // overwrote it with the server's value.
        runBlocking { dao.insertOrReplaceProfile(dao.getUserProfile()!!.apply { averageSpeed = 5 }) }
        // As AccountSync and the more screen enqueue it.
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.Builder(UpdateUserProfileWorker::class.java).build()).state)
        assertEquals(18, runBlocking { dao.getUserProfile()!!.averageSpeed })
    }

    @Test
    fun favoritesAreSyncedBothWays() {
        val api = FavoriteLocationApi()
        val dao = FavoriteLocationDatabase.getDatabase(context).favoriteLocationDao()
        // The server's favourites as found, restored by the cleanup at the end.
        val before = api.findAllFavoriteLocationsByUser()
        val station = FavoriteLocation().apply {
            uuid = "station"; favoriteName = "Station"; name = "Main station"; address = "Bahnhofplatz 1"
            latitude = 48.14f; longitude = 11.56f; sorting = 1
        }
        // A favourite only the server has, which the sync must bring into the local database.
        api.updateFavoriteLocationsOfUser(before + station)
        val cafe = FavoriteLocationEntity(favoriteName = "Cafe", latitude = 48.14, longitude = 11.58)
        // A favourite only the local database has, which the sync must push to the server.
        runBlocking { dao.insert(cafe) }

        SyncFavoriteLocationsWorker.enqueueSync(context)
        // The lambda returns null, and polling continues, until the unique work has at least one
        // WorkInfo and all of them are finished; the last one is returned.
        WorkRunner.await(context) {
            getWorkInfosForUniqueWork("syncFavoriteLocations").get().takeIf { all -> all.isNotEmpty() && all.all { it.state.isFinished } }?.last()
        }
        assertTrue(api.findAllFavoriteLocationsByUser().any { it.uuid == cafe.getUuid() })
        assertEquals("Station", runBlocking { dao.getByUuid("station") }!!.getFavoriteName())

        // The favourites outlive the test in this process: leave none behind.
        api.updateFavoriteLocationsOfUser(before)
        // Deletes both local rows the test added or pulled down; !! fails the test if either is
        // missing.
        runBlocking { listOf(cafe.getUuid(), "station").forEach { dao.delete(dao.getByUuid(it)!!) } }
    }
}
