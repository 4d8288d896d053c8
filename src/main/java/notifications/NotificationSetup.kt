package notifications

import android.content.Context
import app.imaging.NotificationHelper

/**
 * Prepares what a signed-in user's notifications need. Contest messages only reach signed-in
 * users, so their channel is created after a login rather than at app start.
 */
object NotificationSetup {

    @JvmStatic
    fun initialize(context: Context) {
        NotificationHelper.ensureNotificationChannel(context, "notification_channel_contest")
    }
}
