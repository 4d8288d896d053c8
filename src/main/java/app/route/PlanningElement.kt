package app.route

/**
 * One row of the planning list: a [app.model.Waypoint] or a stretch of an existing way
 * ([app.model.RouteTracker]). The index is the row's position, kept by the planning view model.
 */
interface PlanningElement {
    var index: Int

    /** Only a way stretch brings track segments of its own. */
    fun hasSegments(): Boolean = false
}
