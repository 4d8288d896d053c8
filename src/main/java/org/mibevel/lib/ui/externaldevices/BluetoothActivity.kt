/*
 * Finishes the activity when the device has no Bluetooth adapter and, while Bluetooth permissions
 * are held, asks the user to turn Bluetooth on whenever it is off. onCreate requests missing
 * permissions and stores the adapter. onResume then starts the enable request under request code
 * 1. onActivityResult closes the activity if the user cancels that request.
 */
package org.mibevel.lib.ui.externaldevices

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.BaseAdActivity
import app.units.PermissionHelper

/**
 * Base [Activity] for external bluetooth device management activities.
 */
abstract class BluetoothActivity : BaseAdActivity() {

    /**
     * [BluetoothAdapter] instance.
     */
    protected var bluetoothAdapter: BluetoothAdapter? = null
        /**
         * Only onCreate assigns the adapter, and subclasses can only read it. It stays null when
         * the system reports no adapter.
         */
        private set

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the enable request in onResume. A cancel there ends the activity
        // without reaching super, and every other result is passed on.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                // User denied to enable bluetooth
                finish()
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PermissionHelper.hasBluetoothPermissions(applicationContext)) {
            // onCreate does not wait for the permission answer, so onResume checks permission
            // again before asking to enable Bluetooth.
            PermissionHelper.requestBluetoothPermissions(this)
        }
        // Bluetooth extension availability check
        val bm: BluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bm.adapter
        if (bluetoothAdapter == null) {
            Toast.makeText(this, StringIds.bluetoothNotAvailable, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (PermissionHelper.hasBluetoothPermissions(this)) {
            // Bluetooth enabled check
            val adapter = bluetoothAdapter
            // The null check covers the case where onCreate found no adapter and called finish().
            if (adapter != null && !adapter.isEnabled) {
                // Bluetooth is not enabled, open callback to enable
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, 1)
            }
        }
    }

    companion object {}
}
