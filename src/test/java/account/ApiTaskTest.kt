/*
 * Drives ProfileSyncTask and FindWayTask against the test server to check how API tasks report a
 * token refresh, a logout, a missing network and a not-found answer. Each test starts logged in
 * with a content provider registered. The outcome is read as success, failed and status code.
 */
package account

import android.os.Looper
import app.provider.WayContentUtil
import eu.torvatia.impulse.data.db.ImpulseProvider
import io.swagger.client.Configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ConnectException

/** The error paths every REST task rests on (ApiTask.execute). */
@RunWith(RobolectricTestRunner::class)
class ApiTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the store instance again.
     */
    private val prefs get() = PreferenceStore.getInstance(context)

    @Before
    fun setUp() {
        WayContentUtil.initialize(context)
        // Registered under its authority, so tasks that write through it find a provider.
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        StandInLogin.login(context)
    }

    /**
     * Runs a profile sync and returns isSuccess, isFailed and statusCode, in that order.
     */
    private fun sync() = ProfileSyncTask(context).apply { execute() }.let { listOf(it.isSuccess, it.isFailed, it.statusCode) }

    @Test
    fun refusedAccessTokenIsRefreshedOnceAndTheCallRepeated() {
        val refreshToken = prefs.getRefreshToken()
        prefs.setAccessToken("expired")
        // The call succeeds after the refresh, yet it still reports the 401 of the refused first
        // attempt.
        assertEquals(listOf(true, false, 401), sync())
        assertNotEquals("expired", prefs.getAccessToken())
        // The refresh replaces both tokens.
        assertNotEquals(refreshToken, prefs.getRefreshToken())
    }

    @Test
    fun refusedRefreshTokenLogsTheRiderOut() {
        prefs.setAccessToken("expired")
        prefs.setRefreshToken("revoked")
        // A refused refresh counts as neither success nor failure, only as a 401.
        assertEquals(listOf(false, false, 401), sync())
        // The logout lands on the main looper later, so the loop idles it up to 200 times with 25
        // ms pauses and returns as soon as the profile is gone.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!UserProfileStore.hasUserProfile(context)) return
            Thread.sleep(25)
        }
        assertFalse("still logged in", UserProfileStore.hasUserProfile(context))
    }

    @Test
    fun noAnswerFailsWithTheNoResponseText() {
        val client = Configuration.getDefaultApiClient()
        val online = client.httpClient
        // Every request now throws before reaching the network. The default client is shared, so
        // the finally block restores it for the other tests.
        client.setHttpClient(online.newBuilder().addInterceptor { throw ConnectException("Network is unreachable") }.build())
        try {
            val task = ProfileSyncTask(context).apply { execute() }
            // With no answer at all, the task counts as failed with status code 0.
            assertEquals(listOf(false, true, 0), listOf(task.isSuccess, task.isFailed, task.statusCode))
            assertEquals(context.getString(StringIds.errorNoResponse), task.errorMessage)
        } finally {
            client.setHttpClient(online)
        }
    }

    @Test
    fun unknownWayIsNotFoundWithTheServerMessage() {
        val task = FindWayTask(context, "no-such-way", false).apply { execute() }
        assertEquals(listOf(false, false, 404), listOf(task.isSuccess, task.isFailed, task.statusCode))
        // The error text is the server's message, not a local string.
        assertEquals("No way with uuid no-such-way", task.errorMessage)
    }
}
