package app.route

import app.ui.compose.Screen
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.PlayServicesHost

/** The planning screen on a phone with Play services, where the location engine is the fused one of Play services. */
@RunWith(RobolectricTestRunner::class)
class PlanningWithPlayServicesTest {
    companion object {
        /** Before the Application is made: it picks the location engine at its start. */
        @BeforeClass @JvmStatic
        fun playServices() = PlayServicesHost.install()
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun planningScreenTracksTheLocationThroughPlayServices() {
        PlanningScreen.prepare(context)
        val planning = PlanningScreen.open(context)
        assertFalse(planning.isFinishing)
        // Its location tracking asks Play services' fused location service for updates.
        Screen.await {
            generateSequence { shadowOf(context).nextStartedService }.firstOrNull {
                it.action == "com.google.android.location.internal.GoogleLocationManagerService.START" && it.`package` == "com.google.android.gms"
            }
        }
    }
}
