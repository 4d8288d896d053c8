package app.location

import android.content.Context
import app.model.Waypoint
import io.swagger.client.api.GoalApi
import io.swagger.client.model.GoalResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the location goals of the user's goal sets, to offer them as waypoints.
 */
object GoalWaypointLoader {

    /** A location goal with the logo of its goal set. */
    class GoalWaypoint(private val goal: GoalResponse, val iconName: String?) {
        fun toWaypoint(): Waypoint = Waypoint().apply {
            latitude = goal.latitude.toDouble()
            longitude = goal.longitude.toDouble()
            setLabel(goal.name ?: "")
            setAddress(goal.detailName ?: "")
        }
    }

    /**
     * Goals without coordinates are left out. Throws ApiException when the server cannot be
     * asked.
     */
    suspend fun loadGoalWaypoints(context: Context): List<GoalWaypoint> = withContext(Dispatchers.IO) {
        val sets = GoalApi().goalsFindMyLocationGoalSetsGet().goals ?: emptyList()
        sets.flatMap { set ->
            (set.goals ?: emptyList())
                .filter { it.latitude != null && it.longitude != null }
                .map { GoalWaypoint(it, set.logo) }
        }
    }
}
