/*
 * Sends each kind of RestService request through RoutingRequestLauncher to the server started in
 * setUp, and checks what ends up in the way content provider. `result` takes the service intent
 * the launcher started and runs RestService on it by hand. It then polls the main looper until a
 * local broadcast arrives on the intent's "action" and fails unless that broadcast reports
 * success. setUp must run in order: server, way content, provider, work runner and server
 * configuration. Only after that do requests reach the server.
 */
package org.mibevel.lib.data.rest.service

import account.ServerConfigTask
import account.StandInLogin
import account.WaySyncTask
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.routing2.RoutingRequestLauncher
import app.units.ApiConfig
import app.units.TrackUtils
import eu.torvatia.impulse.data.db.ImpulseProvider
import io.swagger.client.ApiException
import io.swagger.client.api.WayQueryApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.userprofile.UserProfileStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RestServiceTest {
    /**
     * The application of the Robolectric sandbox.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val launcher = RoutingRequestLauncher(context)
    /**
     * A start point given as "latitude,longitude", the form the launcher's route requests take
     * here.
     */
    private val start = "48.137,11.575"

    @Before
    fun setUp() {
        // Started before anything else in setUp.
        StandInServer.start()
        WayContentUtil.initialize(context)
        // Registered under its authority, so the content resolver reaches the provider in this
        // test.
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        WorkRunner.start(context)
        // As the app does at start: the routing servers from the server configuration.
        ServerConfigTask(context).execute()
    }

    /** Runs the Intent that send started in RestService and returns the broadcast of its result. */
    private fun result(send: () -> Unit): Intent {
        send()
        // The launcher only starts the service; the test then runs it itself.
        val intent = shadowOf(context).nextStartedService
        var answer: Intent? = null
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { answer = i }
        }, IntentFilter(intent.getStringExtra("action")))
        // Start id 1 for the single command.
        Robolectric.buildService(RestService::class.java, intent).create().startCommand(0, 1)
        // Polls for at most 400 × 25 ms, about 10 seconds.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // Fails with the broadcast's error message unless "success" is true. Otherwise
            // `return` leaves `result` with the broadcast, which works because `repeat` and `let`
            // are inline.
            answer?.let { assertTrue(it.getStringExtra("errorMessage"), it.getBooleanExtra("success", false)); return it }
            Thread.sleep(25)
        }
        throw AssertionError("RestService sent no result")
    }

    private fun way(id: Long): Way2 = context.contentResolver.query(WayContract.WayUris.buildWayUri(id),
        WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!.use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c) } }

    /** A way of the rider on the server only, as another device uploaded it: its uuid. */
    private fun serverWay(title: String): String {
        // Logs in first, so the sync uploads the way for the rider.
        StandInLogin.login(context)
        val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = title).toContentValues())!!
        // Syncing the local row uploads it and gives it a uuid.
        WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()
        val uuid = way(WayContract.WayUris.getWayId(uri)).uuid
        // Deleting the local row leaves the way only on the server, as if another device had
        // uploaded it.
        context.contentResolver.delete(uri, null, null)
        return uuid
    }

    @Test
    fun loginCodeIsExchangedForTokensAndTheProfileStored() {
        // The profile is cleared first, so the one checked afterwards comes from this exchange.
        runBlocking { UserProfileStore.getDatabase(context).getUserProfileDao().deleteAll() }
        val code = StandInLogin.code()
        // Exchanges the login code for tokens; the profile of "rider" is stored.
        result { launcher.requestRouteByCode(code, ApiConfig.authResultUrl, "test.login") }
        assertEquals("rider", runBlocking { UserProfileStore.getDatabase(context).getUserProfileDao().getUserProfile()!!.userName })
        assertTrue(UserProfileStore.hasUserProfile(context))
    }

    @Test
    fun routesAreStoredAsWays() {
        // A route over two waypoints, stored under the given title.
        val waypoint = result { launcher.requestWaypointRoute(arrayListOf(start, "48.150,11.580"), "To the park", "daily", 0, "test.waypoint") }
        assertEquals("To the park", way(waypoint.getLongExtra("wayId", -1)).title)

        val via = result { launcher.requestRoundtripRoute("test.via", "touring", arrayOf(start, "48.150,11.580", "48.160,11.600"), "Via") }
        // A round trip gives a main and an alternative way, both stored with the "touring"
        // profile.
        assertEquals(listOf("touring", "touring"), listOf("wayId", "altWayId").map { way(via.getLongExtra(it, -1)).routingProfile })

        val multi = result { launcher.requestRouteFromStart(start, "Loop", "daily", 20, "test.multi") }
        // A route from a start gives several ways; three of them carry the title "Loop".
        assertEquals(3, multi.getLongArrayExtra("wayIdList")!!.count { way(it).title == "Loop" })

        // Twenty points, each 0.0005° further north and 0.0003° further east than the one before.
        val track = ModelTrack(MutableList(20) { ModelPoint(48.137 + it * 0.0005, 11.575 + it * 0.0003) })
        val matched = result { launcher.requestGeomRoute(TrackUtils.encodeTrack(track), 15.0, 5.0, "Matched", 0, intArrayOf(), "test.match") }
        // A geometry route is stored as a matched way.
        assertEquals(Way2.WayType.CALCULATED_MATCHED.value, way(matched.getLongExtra("wayId", -1)).wayType)
    }

    @Test
    fun waysAreFoundSearchedUploadedAndDeleted() {
        val shared = serverWay("Lake tour")
        val found = result { launcher.requestWayByUuid(shared, "test.find") }
        // The way is fetched by uuid into a new local row.
        assertEquals("Lake tour", way(found.getLongExtra("wayId", -1)).title)

        serverWay("Forest tour")
        result { launcher.requestWayList(arrayListOf(), "title", 0, 20, "forest", "test.search") }
        // The search stores the one matching way locally under its title.
        assertEquals(1, context.contentResolver.query(WayContract.WaysUris.WAYS_URI, null, "title = ?", arrayOf("Forest tour"), null)!!.use { it.count })

        val local = WayContract.WayUris.getWayId(context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Local ride").toContentValues())!!)
        // The local-only way is sent to the server and gets a server id back.
        val uploaded = result { launcher.requestWayDetails(local, "test.upload") }
        val serverId = uploaded.getLongExtra("serverId", -1)
        // The server id is also written into the local row.
        assertEquals(serverId, way(local).serverId)

        // Method 3, which no launcher sends: the local row and the server copy go.
        val uuid = way(local).uuid
        result {
            context.startService(Intent(context, RestService::class.java).putExtra("methodeId", 3)
                .putExtra("wayId", local).putExtra("serverId", serverId).putExtra("action", "test.delete"))
        }
        // The local row is gone.
        assertEquals(0, context.contentResolver.query(WayContract.WayUris.buildWayUri(local), null, null, null, null)!!.use { it.count })
        // The server no longer has the way: looking up its uuid fails with code 404.
        assertEquals(404, (runCatching { WayQueryApi().findWayByUuidWithUser(uuid, 0) }.exceptionOrNull() as ApiException).code)
    }
}
