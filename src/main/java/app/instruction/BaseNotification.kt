/*
 * Builds and posts a single turn-by-turn system notification that opens the start activity
 * returned by AbstractActivityFactory when tapped. The constructor gets a builder for the
 * "notification_channel_tbt" channel and immediately runs initNotification, which sets the
 * picture, colour, priority, tap intent and icon once. Subclasses turn instructions into strings
 * with actionText, distanceText, roundaboutText and onWayText, then pass them to updateContent.
 * updateContent changes only the fields that differ and reposts through postNotification. Title,
 * text and last distance are cached, so repeated identical updates post nothing, and
 * snoozeNotification cancels the notification by the same id that postNotification posts under.
 */
package app.instruction

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.imaging.NotificationHelper
import app.units.UnitFormatter
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.AbstractActivityFactory

abstract class BaseNotification protected constructor(context: Context) : InstructionListener {
    private val appContext: Context
    private val notificationBuilder: NotificationCompat.Builder
    private val notificationManager: NotificationManagerCompat
    private val style: NotificationCompat.BigPictureStyle = NotificationCompat.BigPictureStyle()
    private val textFormatter: InstructionStrings
    private var title: String = ""
    private var text: String = ""
    /**
     * -1 means no distance has been shown yet, and updateContent treats 0 as "unchanged", so any
     * nonzero first distance counts as a change.
     */
    private var lastDistance = -1

    init {
        // Resources, strings and the tap intent all use the application context, so the Context
        // passed in is not retained.
        val applicationContext = context.applicationContext
        this.appContext = applicationContext
        this.textFormatter = InstructionStrings(applicationContext)

        this.notificationBuilder = NotificationHelper.getNotificationBuilder(context, "notification_channel_tbt")
        this.notificationManager = NotificationManagerCompat.from(context)
        initNotification()
    }

    protected fun actionText(action: Instruction.TurnAction): String {
        return textFormatter.getActionText(action)
    }

    protected fun distanceText(distance: Int): String {
        var description = appContext.getString(StringIds.distance_prefix) + " "
        // Within the arrival distance the prefix is replaced, not extended, so the result is only
        // the immediate string and a space. Otherwise it is the prefix, the formatted distance and
        // a space. Every result ends in a trailing space, ready for the caller to append to.
        if (distance.toDouble() <= RouteNavigator.arrivalDistance) {
            description = appContext.getString(StringIds.distance_immediate) + " "
        } else {
            description += UnitFormatter.getOrCreate(appContext).formatDistanceStep(distance.toDouble()) + " "
        }
        return description
    }

    protected fun roundaboutText(roundaboutAction: InstructionListener.ArrowDirection): String {
        return textFormatter.getRoundaboutText(roundaboutAction)
    }

    protected fun onWayText(way: String): String {
        return appContext.getString(StringIds.way_prefix) + " " + way
    }

    protected fun getContext(): Context? {
        return appContext
    }

    protected fun getNotificationBuilder(): NotificationCompat.Builder {
        return notificationBuilder
    }

    protected fun getNotificationManager(): NotificationManagerCompat {
        return notificationManager
    }

    protected fun bearingToDirection(bearing: Float): Int {
        // The bearing is taken in radians. Kotlin's % keeps the sign, so a negative angle is
        // shifted into 0 until 360; for example -π/2 becomes -90 and then 270.
        var directionDeg: Double = Math.toDegrees(bearing.toDouble()) % 360
        if (directionDeg < 0) {
            directionDeg += 360.0
        }
        return InstructionStrings.getDirectionIconResId(directionDeg)
    }

    protected fun initNotification() {
        // Decoding the picture can run out of memory, and catching OutOfMemoryError leaves the
        // style without a picture instead of crashing.
        try {
            val bitmap = BitmapFactory.decodeResource(appContext.resources,
                DrawableIds.notification_image
            )
            style.bigPicture(bitmap)
        } catch (error: OutOfMemoryError) {
            // the notification works without the image
        }

        // NEW_TASK is required because the activity is started from outside any activity task.
        // MAIN plus LAUNCHER matches the intent a launcher sends.
        val notificationIntent: Intent = Intent(appContext,
            AbstractActivityFactory.getInstance(appContext).getStartActivityClass())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setAction(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)

        notificationBuilder.setColor(ContextCompat.getColor(appContext, ColorRes2.notification_color))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // pending intent that opens the start activity
        notificationBuilder.setContentIntent(PendingIntent.getActivity(appContext, 0, notificationIntent,
            NotificationHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true)))

        notificationBuilder.setStyle(style)
            .setSmallIcon(notificationId)
    }

    protected open fun postNotification(ongoing: Boolean) {
        // An ongoing notification cannot be swiped away and is not cancelled on tap, and a
        // finished one is the reverse. setWhen stamps each repost with the current time.
        notificationBuilder.setAutoCancel(!ongoing)
            .setOngoing(ongoing)
            .setWhen(System.currentTimeMillis())

        // Every post uses the same id, so each call replaces the previous notification instead of
        // adding another one.
        notificationManager.notify(snoozeDuration, notificationBuilder.build())
    }

    /**
     * A null title or text, or a distance of 0, means "keep the current value". Example: after
     * ("Turn left", "Main St", 200), a call with (null, "Main St", 0) changes nothing and posts
     * nothing. A call with (null, null, 150) updates only the distance part and reposts.
     */
    protected fun updateContent(newTitle: String?, newText: String?,
                                distance: Int, ongoing: Boolean) {
        val sameTitle = newTitle == null || newTitle == title
        val sameText = newText == null || newText == text
        val sameDistance = (distance == 0) || (distance == lastDistance)
        if (sameTitle &&  sameText && sameDistance) {
            // Do nothing when there is nothing to do. Really.
            return
        }
        if (!sameTitle) {
            title = newTitle ?: ""
            notificationBuilder.setContentTitle(newTitle)
        }
        if (!sameText) {
            text = newText ?: ""
            notificationBuilder.setContentText(newText)
        }
        if (!sameDistance) {
            lastDistance = distance
            notificationBuilder.setSmallIcon(distance)
            notificationBuilder.setStyle(style)
        }
        postNotification(ongoing)
    }

    companion object {
        private val notificationId = DrawableIds.notification_icon
        // id of the posted notification
        private const val snoozeDuration = 7200000
        fun getNotificationId(): Int {
            return notificationId
        }

        /**
         * Static, so it can be called without an instance. It removes the notification until the
         * next updateContent reposts it.
         */
        fun snoozeNotification(context: Context) {
            NotificationManagerCompat.from(context).cancel(snoozeDuration)
        }
    }
}
