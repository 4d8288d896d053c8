package org.mibevel.wear.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.devices2.DeviceManager
import app.drawing.Label
import app.drawing.SensorListenerAdapter
import app.navigation2.NavigationViewBase
import app.units.UnitFormatter
import java.math.RoundingMode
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class RecordDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /** The watch's actions the phone's recording got (in one process the bus hands it the phone's own messages too). */
    private val phoneActions = mutableListOf<String>()
    private lateinit var phone: NavigationViewBase

    private fun settle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Before
    fun forgetAnEarlierRunsDevices() {
        // DeviceManager is a process-wide singleton holding the context of the run that made it.
        DeviceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * A recording the phone shows on the watch, with the phone's recording listening to the
     * watch's actions as the recording service does; returns the cockpit's notification action.
     */
    private fun recordingNotificationAction(index: Int): Intent {
        Robolectric.buildService(ExternalMibevelMessageListenerService::class.java).create()
        phone = DeviceManager.getInstance(app).apply {
            startScan(app)
            addDomainListener(app, object : SensorListenerAdapter() {
                override fun drawLabel(sensorActionEvent: Label) {
                    phoneActions.add(sensorActionEvent.text)
                }
            })
        }.getLeManager()
        phone.start(false)
        settle()
        Robolectric.buildActivity(CockpitActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        settle()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(notifications.activeNotifications.single().notification.actions[index].actionIntent).savedIntent
    }

    @Test
    fun savingFromTheNotificationShowsThePhonesSummary() {
        val details = Robolectric.buildActivity(RecordDetailsActivity::class.java, recordingNotificationAction(1)).setup().get()
        settle()
        assertEquals("actionSaveRecording", phoneActions.last())

        // The phone saves the recording: 12.5 km in 2700 s, then stops.
        phone.onSpeedChanged(12.5, 2700)
        phone.stop(false)
        settle()
        // the distance in the phone's units; 0:50 is 12.5 km at the default 15 km/h
        val distance = details.findViewById<TextView>(R.id.wear_way_km)!!.text.toString()
        val duration = details.findViewById<TextView>(R.id.wear_way_time)!!.text.toString()
        val units = UnitFormatter.getInstance(app)
        assertEquals(units.formatDistanceRounded(12.5, 1, false, RoundingMode.FLOOR) to "0:50", distance to duration)
        assertEquals(app.getString(R.string.GlobalSaved), ShadowToast.getTextOfLatestToast())
        assertEquals(false, details.isFinishing)
    }

    @Test
    fun deletingFromTheNotificationClosesWhenThePhoneStops() {
        val details: Activity = Robolectric.buildActivity(RecordDetailsActivity::class.java, recordingNotificationAction(2)).setup().get()
        settle()
        assertEquals("actionDeleteRecording", phoneActions.last())

        phone.stop(false)
        settle()
        assertTrue(details.isFinishing)
    }
}
