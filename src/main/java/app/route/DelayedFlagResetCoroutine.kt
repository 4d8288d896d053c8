/*
 * Unlocks map selection one second after it is started as a coroutine.
 */
package app.route

internal class DelayedFlagResetCoroutine(private val activity: WayPlanningAndDetailsActivity) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(1000)
        activity.setMapSelectionLocked(false)
    }
}
