package recording

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.imaging.NotificationHelper
import app.units.DeviceFlags
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.RecorderDataStore

/**
 * Starts a recording without opening the recorder screen, for the automatic recording.
 */
object RecordingController {

    /**
     * Starts the recording service in the foreground, marked as an automatic recording. A
     * recording that already runs is left as it is, so it keeps its own settings.
     */
    @JvmStatic
    fun startRecording(context: Context) {
        val appContext = context.applicationContext
        if (RecorderDataStore.getInstance(appContext).isServiceRecordingState()) {
            return
        }

        val clazz = AbstractActivityFactory.getInstance(appContext).getRecordingServiceClass()
        val intent = Intent(appContext, clazz).apply {
            putExtra("isAutoRecording", true)
            if (!DeviceFlags.isDebugVersion(appContext)) {
                putExtra("onlyRealLocations", true)
            }
        }

        NotificationHelper.ensureNotificationChannel(appContext, "notification_channel_info")
        ContextCompat.startForegroundService(appContext, intent)
    }
}
