/*
 * Connects the waypoint search screen to the Activity Result API: the input waypoint, which may be
 * null, goes to WaypointSearchActivity under the "waypoint" extra, and the result is read back
 * under the same key.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.model.Waypoint
import org.mibevel.lib.ui.waypoint.WaypointSearchActivity

/**
 * ActivityResultContract für die Waypoint-Suche.
 * Öffnet WaypointSearchActivity und gibt einen [Waypoint] zurück.
 */
class WaypointSearchContract : ActivityResultContract<Waypoint?, Waypoint?>() {
    override fun createIntent(context: Context, input: Waypoint?): Intent {
        return Intent(context, WaypointSearchActivity::class.java)
            .putExtra("waypoint", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Waypoint? {
        // Any result other than RESULT_OK, or a result without data, yields null, so callers must
        // treat null as no selection.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra<Waypoint?>("waypoint")
        } else {
            null
        }
    }
}
