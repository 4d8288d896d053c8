/*
 * Checks that an edit made on the profile reaches the server when the rider leaves the screen. A
 * new rider with a random name is logged in, and the more screen's row showing that name is
 * tapped. The activity it starts is built from the started intent. serverProfile reads the stored
 * profile with plain OkHttp and the rider's access token, so the check does not go through the
 * app's own data layer.
 */
package profile

import android.content.Intent
import app.contest.Riders
import app.ui.compose.Screen
import eu.torvatia.impulse.ui.ImpulseMoreActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.units.ApiConfig
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ProfileActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The profile as the server keeps it for the logged-in rider. */
    private fun serverProfile() = OkHttpClient().newCall(Request.Builder().url(ApiConfig.apiRoot.trimEnd('/') + "/User/findUser/")
        .header("Authorization", "Bearer " + PreferenceStore.getInstance(context).getAccessToken()).build()).execute()
        .use { JSONObject(it.body!!.string()) }

    @Test
    fun profileRowSyncsAndOpensTheProfileWhoseEditReachesTheServerWhenLeft() {
        val name = "profile-" + UUID.randomUUID()
        // Started before the login and the tap, because opening the profile waits on a sync that
        // WorkRunner runs.
        WorkRunner.start(context)
        Riders.login(context, name)
        val more = Robolectric.buildActivity(ImpulseMoreActivity::class.java, Intent(context, ImpulseMoreActivity::class.java)).setup().get()
        Screen.tap(more, name)
        var opened: Intent? = null
        // Polls until the more screen has started an activity, since the tap first syncs the
        // profile.
        Screen.until("the profile synced and opened") { opened = shadowOf(more).nextStartedActivity; opened != null }

        // The concrete class comes from the started intent and is cast to a ProfileActivity
        // subclass, so its viewModel can be reached.
        val screen = Robolectric.buildActivity(Class.forName(opened!!.component!!.className) as Class<out ProfileActivity>, opened).setup().get()
        Screen.until("the profile loaded") { screen.viewModel.profileLiveData.value != null }
        // The weight is set as the text "81", while the server's JSON must return it as the
        // integer 81.
        screen.viewModel.profileLiveData.value!!.setBodyWeight("81")
        // Leaving by back is what saves, so the server is read only after the screen is finishing.
        screen.onBackPressedDispatcher.onBackPressed()
        Screen.until("the profile saved and closed") { screen.isFinishing }
        assertEquals(81, serverProfile().getInt("bodyWeight"))
    }
}
