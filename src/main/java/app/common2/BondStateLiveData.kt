/*
 * Tracks Bluetooth bond state as LiveData: a broadcast receiver is registered only while the
 * LiveData has active observers, and each bond-state broadcast replaces the value.
 */
package app.common2

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData

class BondStateLiveData(private val context: Context) :
    MutableLiveData<Int>(BluetoothDevice.BOND_NONE) {

    private val bondStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra sets BOND_NONE, which is also the value before any
            // broadcast arrives; the filter matches bond changes of any device.
            value = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
        }
    }

    /**
     * Registration pairs with onInactive's unregister, because LiveData alternates these two
     * calls.
     */
    override fun onActive() {
        context.registerReceiver(
            bondStateReceiver,
            IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        )
    }

    override fun onInactive() {
        context.unregisterReceiver(bondStateReceiver)
    }
}
