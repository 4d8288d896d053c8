/*
 * Shows the stored list of recently used waypoints and hands the chosen one back to the caller.
 * onCreate reads the caller's "waypoint" extra into selectedWaypoint, hosts LastWaypointList in
 * the compose view and loads waypointsState from PreferenceStore. The list recomposes whenever
 * waypointsState changes. Tapping a row copies that entry into selectedWaypoint and finishes with
 * RESULT_OK. Closing a row deletes the entry both from PreferenceStore and from the in-memory
 * state.
 */
package org.mibevel.lib.ui.waypoint

import android.app.Activity
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.FirebaseEvents
import app.model.Waypoint
import app.ui.compose.ImageTextRow
import app.ui.theme.ContentScaffold
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityWaypointSelectListBinding
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Activity which shows a list of recently used waypoints
 */
class WaypointSelectLastActivity : BaseActivity() {

    private lateinit var binding: ActivityWaypointSelectListBinding

    /**
     * Starts empty, so the list shows no rows until onCreate loads the stored entries. Removals
     * replace the list with a new one so that collectors see the change.
     */
    private val waypointsState = MutableStateFlow<List<Waypoint>>(emptyList())

    @Composable
    fun LastWaypointList() {
        val lastWaypoints by waypointsState.collectAsStateWithLifecycle()
        LazyColumn {
            items(lastWaypoints.size) { index ->
                val waypoint = lastWaypoints[index]
                // Null or blank addresses both become null, so the row gets no subtitle instead of
                // an empty one.
                val address = waypoint.addressString?.takeIf { it.isNotBlank() }
                ImageTextRow(
                    modifier = Modifier.clickable {
                        FirebaseEvents.logPlaceSelect(this@WaypointSelectLastActivity, "last_used")
                        // Mutates the object read from the intent in onCreate rather than building
                        // a new one, so any field not copied below keeps the caller's value.
                        val selectedWaypoint = selectedWaypoint
                        selectedWaypoint.setAddress(waypoint.addressString)
                        selectedWaypoint.setLabel(waypoint.nameString)
                        selectedWaypoint.latitude = waypoint.latitude
                        selectedWaypoint.longitude = waypoint.longitude
                        // A pick from this list keeps the recent entry's own type.
                        selectedWaypoint.type = waypoint.type
                        finishWithWaypoint()
                    },
                    titleText = waypoint.nameString,
                    imagePainter = painterResource(id = DrawableIds.lastWaypointIcon),
                    subtitle = address,
                    onClose = {
                        PreferenceStore.getInstance(this@WaypointSelectLastActivity).removeLastWaypoint(waypoint)
                        waypointsState.update { waypoints ->
                            waypoints.toMutableList().apply {
                                // Removes only the first element equal to this waypoint under
                                // Waypoint's equals. The stored copy was already removed on the
                                // line above.
                                remove(waypoint)
                            }
                        }
                    },
                )
            }
        }
    }

    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedWaypoint: Waypoint
    private fun finishWithWaypoint() {
        val intent = intent
        // intent and getIntent() are the same object, so the result carries every original extra
        // plus the updated waypoint under "waypoint".
        intent.putExtra("waypoint", selectedWaypoint)
        setResult(Activity.RESULT_OK, getIntent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ViewResourceIds.activityWaypointSelectList)
        binding.waypointListComposeView.setContent {
            ContentScaffold {
                LastWaypointList()
            }
        }
        setToolbarTitleRes(StringIds.waypointSelectLastTitle)

        // A missing extra aborts creation with a RuntimeException. Rows only read this field
        // later, from click handlers.
        selectedWaypoint = intent.getParcelableExtra("waypoint")
            ?: throw RuntimeException("waypoint not set")

        // Ignores the current value and replaces it wholesale with the stored list.
        waypointsState.update {
            PreferenceStore.getInstance(this).getLastWaypoints()
        }
    }
}
