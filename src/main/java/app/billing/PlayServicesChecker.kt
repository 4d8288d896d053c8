/*
 * Checks once, at construction, whether Google Play services are available and keeps that status
 * code; both the availability answer and the error dialog use this stored value, so later changes
 * on the device are not seen.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesChecker(context: Context) {
    private val playServicesStatus: Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
    private val available = (playServicesStatus == ConnectionResult.SUCCESS)
    private var dialogShown = false

    companion object {}

    /**
     * Displays an error dialog when the user resolvable error happens.
     *
     * @param activity that shows the dialog
     */
    fun showErrorDialog(activity: Activity) {
        // The dialog appears at most once per instance, and only for an unavailable status that
        // the library calls user resolvable; other errors show nothing.
        if (!available && !dialogShown) {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            if (googleApiAvailability.isUserResolvableError(playServicesStatus)) {
                googleApiAvailability.getErrorDialog(activity, playServicesStatus, 9000)?.show()
                dialogShown = true
            }
        }
    }

    fun isAvailable() = available
}
