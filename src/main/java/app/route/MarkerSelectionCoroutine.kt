/*
 * Reacts to a tapped map marker according to the current routing mode: in start-target mode it
 * adds a waypoint at the marker, in roundtrip mode it renames the location there, and otherwise it
 * does nothing.
 */
package app.route

import app.map.PoiMarker
import app.map.camera.MapInfoWindowAdapter
import com.mapbox.mapboxsdk.annotations.Marker

internal class MarkerSelectionCoroutine(private val marker: Marker, private val activity: WayPlanningAndDetailsActivity, private val waypointType: MapInfoWindowAdapter.WaypointType) {
    suspend operator fun invoke() {
        // Non-POI markers give a null title and snippet.
        val poiMarker = marker as? PoiMarker
        when (activity.planningViewModel.routingModeLive.value) {
            WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING -> {
                activity.planningViewModel.addWaypointAt(marker.position, waypointType, activity.detailsViewModel.getCurrentWay().value, poiMarker?.title, poiMarker?.snippet)
            }
            WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING -> {
                activity.planningViewModel.updateLocationName(marker.position, poiMarker?.title, poiMarker?.snippet)
            }
            else -> Unit
        }
    }
}
