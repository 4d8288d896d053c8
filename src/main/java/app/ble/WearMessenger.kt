/*
 * Bridges a wearable and this app over the Wearable Data Layer. Incoming messages are routed by
 * path to a weather progress callback, a pulse-driven fill colour or a label. sendData pushes
 * typed key/value maps as urgent data items and remembers each URI, and those items are deleted on
 * disconnect or when recording stops. handleAction tracks a recording flag and saves accepted
 * actions through the repository. Messages arrive only after connect registers this object as the
 * listener.
 */
package app.ble

import android.content.Context
import android.net.Uri
import app.data.AppRepository
import app.drawing.DrawCommands
import app.drawing.Label
import app.navigation2.ProgressListener
import app.wear.paths.WearPaths
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

class WearMessenger(
    private val context: Context,
    listener: DrawCommands,
    private val weatherListener: ProgressListener
) : SensorDevice(), MessageClient.OnMessageReceivedListener {
    /**
     * Set by the first received message of any path, so trackExternalConnection runs once per
     * instance.
     */
    private var initialized = false
    private var listening = false
    private val dataClient: DataClient = Wearable.getDataClient(context)
    private val messageClient: MessageClient = Wearable.getMessageClient(context)
    private val pendingUris: HashSet<Uri> = HashSet()
    private var recording = false
    private val repository: AppRepository = AppRepository(context)


    init {
        sensorListener = listener
    }

    /**
     * A failure is logged for its URI and does not stop the loop, and the set is cleared
     * afterwards even for URIs whose deletion threw.
     */
    private fun deletePendingData() {
        for (uri in pendingUris) {
            try {
                dataClient.deleteDataItems(uri)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Failed to delete data with uri: %s",
                    uri.path
                )
            }
        }
        pendingUris.clear()
    }

    override fun connect(context: Context) {
        listening = true
        messageClient.addListener(this)
    }

    override fun disconnect() {
        listening = false
        messageClient.removeListener(this)
        deletePendingData()
    }

    val isListening: Boolean
        get() = listening

    override fun onMessageReceived(message: MessageEvent) {
        when (message.getPath()) {
            "actionRequestWeather" -> weatherListener.onProgress()
            "actionHeartbeat" -> try {
                // The payload is decimal UTF-8 text, so the bytes of "72" give 72, while negative
                // values such as -1 are skipped.
                val pulse = java.lang.Integer.parseInt(String(message.getData(), Charsets.UTF_8))
                if (pulse > -1) {
                    sensorListener?.setFillColor(pulse)
                }
            } catch (e: NumberFormatException) {
                Timber.w(e, "Cannot parse pulse.")
            }
            else -> sensorListener?.drawLabel(
                Label(message.getPath())
            )
        }
        if (!initialized) {
            initialized = true
            trackExternalConnection(context, "wear_os")
        }
    }

    fun handleAction(id: String, value: String? = null) {
        when(id) {
            "actionRecordingStarted" -> {
                recording = true
            }
            "actionUpdateSpeedometer" -> {
                // Speedometer updates are dropped instead of saved until recording has started.
                if(!recording) {
                    return
                }
            }
            "actionRecordingStopped" -> {
                recording = false
                deletePendingData()
            }
        }
        // Each call creates a fresh MainScope, so the save runs asynchronously and handleAction
        // returns before it finishes.
        MainScope().launch {
            repository.save(id, value)
        }
    }

    fun sendData(id: String, vararg data: Any?) {
        // Arguments alternate tag and value, so ("speed", 12, "on", true) gives two entries, while
        // an odd count such as three is rejected.
        if (data.size % 2 != 0) {
            Timber.e("wrong array length!")
            return
        }
        val put = PutDataMapRequest.create(WearPaths.assetPrefix + id)
        for (i in data.indices step 2) {
            // A null tag, a null value or an unsupported value type ends the call without sending
            // anything.
            val tag = data[i] as String? ?: return
            val value = data[i + 1] ?: return
            when (value) {
                is String -> put.dataMap.putString(tag, value)
                is Int -> put.dataMap.putInt(tag, value)
                is Float -> put.dataMap.putFloat(tag, value)
                is Double -> put.dataMap.putDouble(tag, value)
                is Boolean -> put.dataMap.putBoolean(tag, value)
                else -> return
            }
        }
        val request = put.asPutDataRequest()
        request.setUrgent()
        try {
            dataClient.putDataItem(request)
        } catch (e: Exception) {
            Timber.e(
                e,
                "Failed to sync data with uri: %s",
                request.uri.path
            )
        }
        // Added even when putDataItem threw, so a later cleanup still targets this URI.
        pendingUris.add(put.uri)
    }
}
