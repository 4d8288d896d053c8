/*
 * Holds found waypoints and an optional error; the defaults mean empty with no error.
 */
package app.poi2

data class WaypointFinderResult(val waypointList: List<Waypoint> = emptyList(), val error: ErrorType? = null) {

    enum class ErrorType {
        NO_INTERNET_CONNECTION, SERVICE_NOT_AVAILABLE
    }

}
