/*
 * Function object that shows a roundtrip waypoint in the roundtrip sheet; when the activity is
 * resumed and in roundtrip mode, it also moves the camera to the waypoint and shows the planning
 * hint.
 */
package app.route

import androidx.lifecycle.Lifecycle
import app.model.Waypoint
import org.mibevel.lib.databinding.SheetViewWayPlanningRoundtripBinding
import ui.adapter.PlanningElementAdapter

internal class RoundtripWaypointHandler(private val binding: SheetViewWayPlanningRoundtripBinding, private val activity: WayPlanningAndDetailsActivity) : (Waypoint) -> Unit {
    private fun updateRoundtripRoute(waypoint: Waypoint) {
        // Reuses the list's view holder to bind the fixed waypoint layout in place, at position 1.
        val holder = PlanningElementAdapter.PlanningViewHolder(binding.roundtripWaypointLayout, activity.roundtripListener)
        holder.bind(waypoint, 1)
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && activity.planningViewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING) {
            waypoint.latLng?.let { activity.mibevelMapView.moveCameraToPoint(it, true) }
            activity.showPlanningHint()
        }
    }

    override fun invoke(p1: Waypoint) {
        updateRoundtripRoute(p1)
    }
}
