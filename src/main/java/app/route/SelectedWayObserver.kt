/*
 * Function object that reacts to a new way selection pair: in start-target mode, if the primary id
 * differs from the loaded way, it reloads that way and selects the secondary one.
 */
package app.route

import app.units.DualTimer

internal class SelectedWayObserver(private val viewModel: WayPlanningViewModel, private val activity: WayPlanningAndDetailsActivity) : (DualTimer) -> Unit {
    private fun handleSelectedWay(dualTimer: DualTimer) {
        if (viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING) {
            if (activity.detailsViewModel.getCurrentWay().value?.localId != dualTimer.primary) {
                activity.detailsViewModel.reloadWay(dualTimer.primary, true)
                activity.detailsViewModel.selectWay(dualTimer.secondary)
                // A negative primary id ends the calculating state.
                if (dualTimer.primary < 0L) activity.planningViewModel.calculatingWay = false
            }
        }
    }

    override fun invoke(p1: DualTimer) {
        handleSelectedWay(p1)
    }
}
