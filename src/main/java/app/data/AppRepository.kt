package app.data

import android.content.Context
import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

/**
 * Sends the phone's Wear messages: each saved action goes to every connected node as a message
 * with the action as its path and the value as UTF-8 text. Messages saved while the client is
 * still connecting are kept and sent, in order, once it is connected. Used on the main thread.
 */
class AppRepository(context: Context) : GoogleApiClient.ConnectionCallbacks {

    private val apiClient: GoogleApiClient = GoogleApiClient.Builder(context.applicationContext)
        .addApi(Wearable.API)
        .addConnectionCallbacks(this)
        .build()

    private val pending = ArrayList<Pair<String, ByteArray>>()

    /**
     * Sends [value] (null sends an empty message) under the path [id], e.g. "actionVibrate" / "1".
     */
    fun save(id: String, value: String?) {
        pending.add(id to (value ?: "").toByteArray(Charsets.UTF_8))
        if (apiClient.isConnected) {
            sendPending()
        } else if (!apiClient.isConnecting) {
            apiClient.connect()
        }
    }

    override fun onConnected(connectionHint: Bundle?) {
        sendPending()
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    private fun sendPending() {
        val messages = ArrayList(pending)
        pending.clear()
        Wearable.NodeApi.getConnectedNodes(apiClient).setResultCallback { result ->
            for (node in result.nodes) {
                for ((path, data) in messages) {
                    Wearable.MessageApi.sendMessage(apiClient, node.id, path, data)
                }
            }
        }
    }
}
