/*
 * After a short pause, pushes the current way properties into the pager chart, but only when they
 * exist and the pager is visible.
 */
package app.route

import android.view.View
import kotlinx.coroutines.delay

internal class ChartUpdateCoroutine(private val activity: WayPlanningAndDetailsActivity) {
    suspend operator fun invoke() {
        delay(100)
        val stats = activity.detailsViewModel.getProperties().value
        if (stats != null && activity.binding.wayDetailsBottomSheetContentView.wayDetailsPelbetorPagerView.visibility == View.VISIBLE) {
            activity.binding.wayDetailsBottomSheetContentView.wayDetailsPelbetorPagerView.setWayProperties(stats)
        }
    }
}
