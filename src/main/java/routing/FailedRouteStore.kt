package routing

import A5.F_2

/**
 * Lookups use F_2's equals and hashCode; each method locks this store.
 */
class FailedRouteStore {
    private val failedRoutes = mutableSetOf<F_2>()

    @Synchronized
    fun unmarkFailed(route: F_2) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun markFailed(failedRoute: F_2) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailed(route: F_2): Boolean {
        return failedRoutes.contains(route)
    }
}
