/*
 * Follows a push message from the service to the screen it finally opens. The notification's tap
 * intent starts PushDialogActivity, whose alert shows the text and whose OK button leads to the
 * splash screen in a new task. openedScreen is the shared last step: the dialog activity must be
 * finishing, and its next started intent is returned.
 */
package eu.torvatia.pushservice

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A push message as the application configures push at start: notification, dialog, start screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!

    private fun openedScreen(dialog: PushDialogActivity): Intent {
        assertTrue(dialog.isFinishing)
        // Takes the intent off the shadow's queue, so a second call would see only a later launch.
        return shadowOf(dialog).nextStartedActivity
    }

    @Test
    fun tappedNotificationShowsTheMessageInADialogWhoseButtonOpensTheStartScreen() {
        val service = Robolectric.setupService(PushNotificationListenerService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "push-server")
            putString("title", "Road works")
            putString("message", "The river path is closed until Friday")
            // Channel index 0 selects the first configured channel.
            putString("android_channel_id", "0")
        }))

        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("notification_channel_default", notification.channelId)
        assertEquals("Road works", notification.extras.getString(Notification.EXTRA_TITLE))
        val tapped = shadowOf(notification.contentIntent).savedIntent
        // The dialog screen is built from the very intent the notification would send.
        val dialogScreen = Robolectric.buildActivity(PushDialogActivity::class.java, tapped).setup().get()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("The river path is closed until Friday", shadowOf(dialog).message.toString())
        // The OK action is the neutral button, labelled with the shared ok string.
        val button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(context.getString(StringIds.ok), button.text.toString())
        button.performClick()
        // Idling the main looper lets any work the click posted run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val start = openedScreen(dialogScreen)
        assertEquals(SplashScreenActivity::class.java.name, start.component!!.className)
        assertEquals(Intent.ACTION_MAIN, start.action)
        // NEW_TASK must be among the flags; other flags may be set too.
        assertTrue(start.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun dialogWithoutAMessageClosesAtOnceAndStillOpensTheStartScreen() {
        val dialogScreen = Robolectric.buildActivity(PushDialogActivity::class.java,
            Intent(context, PushDialogActivity::class.java).putExtra("intent_key_title", "Road works")).setup().get()

        // Without intent_key_text, no dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The screen still finishes and opens the splash screen.
        assertEquals(SplashScreenActivity::class.java.name, openedScreen(dialogScreen).component!!.className)
    }
}
