package app.route

import org.mibevel.lib.data.model.PlanningWay

internal class ActiveWayUpdateCoroutine(private val routeTracker: PlanningWay, private val activity: WayPlanningAndDetailsActivity) {
    suspend operator fun invoke() {
        routeTracker.reverseIfNeeded()
        activity.planningViewModel.alternativeRouteLive.value?.primary = routeTracker.wayId
        // Reassigning the same object notifies observers after primary changed in place. The
        // caller runs this on Main.
        activity.planningViewModel.alternativeRouteLive.value = activity.planningViewModel.alternativeRouteLive.value
    }
}
