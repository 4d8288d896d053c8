package org.mibevel.wear.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import app.devices2.DeviceManager
import app.units.UnitFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.wear.R
import org.mibevel.wear.service.ExternalMibevelMessageListenerService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class CockpitActivityTest {

    private fun settle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Before
    fun forgetAnEarlierRunsDevices() {
        // DeviceManager is a process-wide singleton holding the context of the run that made it.
        DeviceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun phonesRecordingOpensTheCockpitUpdatesItsSpeedometerAndClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        // The watch's listener service, as the system binds it for the phone's messages.
        Robolectric.buildService(ExternalMibevelMessageListenerService::class.java).create()
        // The phone part, as its recording service drives the connected displays (the watch among them).
        val phone = DeviceManager.getInstance(app).apply { startScan(app) }.getLeManager()

        phone.start(false)
        settle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(CockpitActivity::class.java.name, opened?.component?.className)
        val cockpit = Robolectric.buildActivity(CockpitActivity::class.java, opened).setup().get()
        settle()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, notifications.activeNotifications.size)

        phone.onLocationChanged(17.4, 3.25, 15.0, false, 780L)
        settle()
        val speed = cockpit.findViewById<TextView>(R.id.wear_currentKmhValue)!!.text.toString()
        val distance = cockpit.findViewById<TextView>(R.id.wear_sumKmValue)!!.text.toString()
        // in the phone's units, which came with the recording's start
        val units = UnitFormatter.getInstance(app)
        assertEquals(units.formatSpeed(17.4, 0, false) to units.formatDistance(3.25, 2, false), speed to distance)

        phone.stop(false)
        settle()
        assertTrue(cockpit.isFinishing)
        assertEquals(0, notifications.activeNotifications.size)
    }

    @Test
    fun cockpitOpenedWithoutARecordingClosesAndPostsNoNotification() {
        val app = RuntimeEnvironment.getApplication()
        // The watch's service has seen no recording start, so the cockpit is not to be shown.
        val cockpit = Robolectric.buildActivity(CockpitActivity::class.java).setup().get()
        settle()
        assertTrue(cockpit.isFinishing)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(0, notifications.activeNotifications.size)
    }
}
