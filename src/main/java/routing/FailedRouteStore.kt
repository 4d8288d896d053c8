package routing

import okhttp3.Route

/**
 * Lookups use Route's equals and hashCode; each method locks this store.
 */
class FailedRouteStore {
    private val failedRoutes = mutableSetOf<Route>()

    @Synchronized
    fun unmarkFailed(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun markFailed(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailed(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
