/*
 * Robolectric tests of how the push service turns a data message into a notification. Before each
 * test a "news" channel is created and push is configured with a list of channel names, so a
 * message's android_channel_id selects a channel by its index in that list. Each test hands a
 * RemoteMessage straight to onMessageReceived. It then inspects the notifications the notification
 * manager holds and the intents their taps would send.
 */
package eu.torvatia.pushservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationListenerServiceTest {
    private val notificationManager =
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
    private val service = Robolectric.setupService(PushNotificationListenerService::class.java)

    @Before
    fun configure() {
        // As the application configures push: channels by index, an icon.
        notificationManager.createNotificationChannel(NotificationChannel("news", "News", NotificationManager.IMPORTANCE_DEFAULT))
        PushConfig.create("http://127.0.0.1/api/t3push/", "sender", listOf("notification_channel_default", "news"))
            .setIcon(android.R.drawable.ic_dialog_info)
    }

    /**
     * The bundle holds the sender under "from" and each pair as a string data entry.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { putString("from", "sender"); data.forEach { putString(it.first, it.second) } })

    @Test
    fun dataMessageIsShownInTheIndexedChannelAndOpensTheDialog() {
        service.onMessageReceived(message("title" to "Hello", "message" to "New ride", "android_channel_id" to "1"))

        val notification = shadowOf(notificationManager).allNotifications.single()
        // Index 1 of the configured list is "news".
        assertEquals("news", notification.channelId)
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New ride", notification.extras.getString(Notification.EXTRA_TEXT))
        // The saved intent behind the content PendingIntent opens the push dialog with the message
        // text.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PushDialogActivity::class.java.name, opened.component!!.className)
        assertEquals("New ride", opened.getStringExtra("intent_key_text"))
    }

    @Test
    fun messageWithoutTextIsNotShown() {
        service.onMessageReceived(message("title" to "Hello"))
        // Without a message text nothing is posted, even though a title is present.
        assertEquals(0, shadowOf(notificationManager).size())
    }

    @Test
    fun eachStackedNotificationOpensTheDialogWithItsOwnText() {
        service.onMessageReceived(message("title" to "Hello", "message" to "New ride", "android_channel_id" to "1"))
        service.onMessageReceived(message("title" to "Goal", "message" to "Goal reached", "android_channel_id" to "1"))

        val notifications = shadowOf(notificationManager).allNotifications
        // The second message does not replace the first.
        assertEquals(2, notifications.size)
        val older = notifications.single { it.extras.getString(Notification.EXTRA_TEXT) == "New ride" }
        val opened = shadowOf(older.contentIntent).savedIntent
        // The older notification's intent still carries its own title and text, not those of the
        // later message.
        assertEquals("Hello", opened.getStringExtra("intent_key_title"))
        assertEquals("New ride", opened.getStringExtra("intent_key_text"))
    }
}
