package app.location

import android.content.Context
import app.poi2.Waypoint
import io.swagger.client.api.GoalApi

/**
 * The location goals of the user's goal sets, as POIs for the map overlay.
 */
object LocationGoalRepository {

    /**
     * Blocks for the server request and throws ApiException when it fails. Goals without both
     * coordinates are left out. Each POI takes its goal set's logo as category, so the map draws
     * the set's icon.
     */
    fun loadGoals(context: Context): List<Waypoint> {
        val sets = GoalApi().goalsFindMyLocationGoalSetsGet().goals ?: emptyList()
        return sets.flatMap { set ->
            (set.goals ?: emptyList())
                .filter { it.latitude != null && it.longitude != null }
                .map { goal ->
                    Waypoint().apply {
                        latitude = goal.latitude.toString()
                        longitude = goal.longitude.toString()
                        label = goal.name
                        subLabel = goal.detailName
                        category = set.logo
                    }
                }
        }
    }
}
