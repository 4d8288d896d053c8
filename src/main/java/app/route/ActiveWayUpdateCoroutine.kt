/*
 * Reverses the tracked way when needed and makes its way id the primary alternative route.
 */
package app.route

import app.model.RouteTracker

internal class ActiveWayUpdateCoroutine(private val routeTracker: RouteTracker, private val activity: WayPlanningAndDetailsActivity) {
    suspend operator fun invoke() {
        routeTracker.reverseIfNeeded()
        activity.planningViewModel.alternativeRouteLive.value?.primary = routeTracker.wayId
        // Reassigning the same object makes LiveData notify its observers.
        activity.planningViewModel.alternativeRouteLive.value = activity.planningViewModel.alternativeRouteLive.value
    }
}
