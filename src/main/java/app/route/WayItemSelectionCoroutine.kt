package app.route

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mibevel.lib.data.model.PlanningWay

internal class WayItemSelectionCoroutine(private val list: List<PlanningWay>, private val index: Int, private val activity: WayPlanningAndDetailsActivity) {
    suspend operator fun invoke() {
        val activeWayUpdate = list[index]
        // Addresses are reloaded and the row refreshed only when advanceSnap reports true.
        if (activeWayUpdate.advanceSnap(list, index, activity.dragIndexRange)) {
            activeWayUpdate.loadAddresses(activity)
            activity.planningElementListAdapter.notifyItemChanged(index)
        }
        activity.mibevelMapView.releasePlanningWay(activeWayUpdate)
        // With a single way, the path state is dropped and the way becomes active, unless it is
        // already selected.
        if (list.size == 1) {
            activity.mibevelMapView.clearPlanningPathState()
            if (activity.detailsViewModel.selectedWayLive.value == null || activeWayUpdate.wayId != activity.detailsViewModel.selectedWayLive.value?.localId) {
                // LiveData is assigned inside, so this part runs on the main thread.
                withContext(Dispatchers.Main) {
                    ActiveWayUpdateCoroutine(activeWayUpdate, activity).invoke()
                }
            }
        } else if (activity.planningViewModel.getRoutableWaypoints(list) != null) {
            activity.mibevelMapView.showWay(activeWayUpdate)
            val isLastWay = activeWayUpdate == list.last()
            activity.mibevelMapView.updatePlanningWay(activeWayUpdate, isLastWay, activity.dragIndexRange)
        } else activity.mibevelMapView.clearPlanningPathState()
    }
}
