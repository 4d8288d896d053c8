/*
 * Checks whether runtime permissions are granted and asks the user for them, picking permission
 * names by the device's API level so each check and its matching request stay in step. Every check
 * goes through hasPermission, which compares ContextCompat.checkSelfPermission against
 * PERMISSION_GRANTED. Requests go to ActivityCompat.requestPermissions, whose outcome arrives in
 * the activity's permission-result callback tagged with the given request code.
 */
package app.units

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * Chosen once, when the object is first used: API 29 and up use the platform
     * activity-recognition permission, and older devices use the Play services permission string.
     */
    private val activityRecognitionPermission: String =
        if (Build.VERSION.SDK_INT >= 29) Manifest.permission.ACTIVITY_RECOGNITION
        else "com.google.android.gms.permission.ACTIVITY_RECOGNITION"

    fun hasActivityRecognition(context: Context): Boolean =
        hasPermission(context, activityRecognitionPermission)

    fun hasBackgroundLocation(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= 29) {
            hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            hasFineLocation(context)
        }

    fun hasBluetoothPermissions(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= 31) {
            hasPermission(context, Manifest.permission.BLUETOOTH_SCAN) &&
                    hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    fun hasReadContacts(context: Context): Boolean =
        hasPermission(context, Manifest.permission.READ_CONTACTS)

    fun hasFineLocation(context: Context): Boolean =
        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasPostNotifications(context: Context): Boolean =
        hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)

    /**
     * A null context yields false instead of reaching checkSelfPermission.
     */
    fun hasPermission(context: Context?, permission: String): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasStoragePermission(context: Context): Boolean {
        // On API 33 and above the write-storage permission is not checked at all, and access is
        // reported as granted.
        if(Build.VERSION.SDK_INT >= 33) return true
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun requestBluetoothPermissions(activity: Activity, requestCode: Int = 0) {
        if (Build.VERSION.SDK_INT >= 31) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                requestCode
            )
        } else {
            // Below API 31 only fine location is requested, which is what hasBluetoothPermissions
            // checks on those devices.
            requestFineLocation(activity, requestCode)
        }
    }

    fun requestReadContacts(activity: Activity, requestCode: Int = 0) =
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.READ_CONTACTS),
            requestCode
        )

    fun requestFineLocation(activity: Activity, requestCode: Int = 0) =
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            requestCode
        )

    fun requestPostNotifications(activity: Activity, requestCode: Int = 0) =
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            requestCode
        )

    /**
     * Unlike the other request methods, the request code has no default and must be passed.
     */
    fun requestStoragePermission(activity: Activity, requestCode: Int) =
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            requestCode
        )
}
