/*
 * Handles selection of a way at an index: it advances the way's snap and reloads its addresses
 * when that reports a change, releases the way on the map, then draws or clears the planning path
 * depending on the list size and the routable waypoints.
 */
package app.route

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.RouteTracker

internal class WayItemSelectionCoroutine(private val list: List<RouteTracker>, private val index: Int, private val activity: WayPlanningAndDetailsActivity) {
    suspend operator fun invoke() {
        val activeWayUpdate = list[index]
        if (activeWayUpdate.advanceSnap(list, index, activity.dragIndexRange)) {
            activeWayUpdate.loadAddresses(activity)
            activity.planningElementListAdapter.notifyItemChanged(index)
        }
        activity.mibevelMapView.releasePlanningWay(activeWayUpdate)
        // With a single way, the path state is cleared, and the way is made active on the main
        // thread unless it is already the current one.
        if (list.size == 1) {
            activity.mibevelMapView.clearPlanningPathState()
            if (activity.detailsViewModel.getCurrentWay().value == null || activeWayUpdate.wayId != activity.detailsViewModel.getCurrentWay().value?.localId) {
                withContext(Dispatchers.Main) {
                    ActiveWayUpdateCoroutine(activeWayUpdate, activity).invoke()
                }
            }
        } else if (activity.planningViewModel.getRoutableWaypoints(list) != null) {
            activity.mibevelMapView.drawPlanningWay(activeWayUpdate)
            val isLastWay = activeWayUpdate == list.last()
            activity.mibevelMapView.drawPlanningWayMarkers(activeWayUpdate, isLastWay, activity.dragIndexRange)
        } else activity.mibevelMapView.clearPlanningPathState()
    }
}
