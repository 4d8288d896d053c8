/*
 * Converts the GATT manager's RSSI flow to LiveData and rescales each reading to a 0..100 value.
 */
package app.ble.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import dratania.ble.GattManager

class ConnectionStateHolder(private val manager: GattManager) {

    enum class ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, CONNECTION_LOST, DISCONNECTING, BONDED
    }

    /**
     * For example, -60 becomes 68*100/148 = 45, because integer division drops the remainder.
     */
    private val stateFlow = manager.monitorRssi().asLiveData()

    // Scales the raw reading from -128..20 to 0..100.
    private val state: LiveData<Int> = stateFlow.map { state -> (state + 128) * 100 / 148 }
}
