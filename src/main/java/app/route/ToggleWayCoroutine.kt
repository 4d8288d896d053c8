/*
 * Moves one end of a tracked way to a new point and index, bounds the opposite end's listener by
 * that index, fetches the moved end's address, then refreshes the list row and shows the details
 * hint.
 */
package app.route

import com.mapbox.mapboxsdk.geometry.LatLng
import app.model.RouteTracker

internal class ToggleWayCoroutine(private val isStart: Boolean, private val routeTracker: RouteTracker, private val index: Int, private val latLng: LatLng, private val activity: WayPlanningAndDetailsActivity) {
    suspend operator fun invoke() {
        // The limits are swapped when the way is reversed
        if (!isStart) {
            if (routeTracker.isReversed) {
                routeTracker.startListener?.minZoom = index
                routeTracker.startListener?.maxZoom = null
            } else {
                routeTracker.startListener?.minZoom = null
                routeTracker.startListener?.maxZoom = index
            }
            routeTracker.moveEnd(index, latLng)
            routeTracker.fetchEndAddress(activity)
        } else {
            // Moving the start mirrors this on the end listener.
            if (routeTracker.isReversed) {
                routeTracker.endListener?.minZoom = null
                routeTracker.endListener?.maxZoom = index
            } else {
                routeTracker.endListener?.minZoom = index
                routeTracker.endListener?.maxZoom = null
            }
            routeTracker.moveStart(index, latLng)
            routeTracker.fetchStartAddress(activity)
        }
        activity.planningElementListAdapter.notifyItemChanged(routeTracker.index)
        activity.showDetailsHint()
    }
}
