/*
 * Function object that toggles nested scrolling on the list, invalidates the details sheet and
 * defers the anchor update to the next layout pass through a one-shot listener.
 */
package app.route

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

internal class VisibilityChangeHandler(private val view: RecyclerView, private val activity: WayPlanningAndDetailsActivity) : (Boolean) -> Unit {

    private fun applyVisibility(visible: Boolean) {
        ViewCompat.setNestedScrollingEnabled(view, visible)
        activity.binding.wayDetailsBottomSheet.invalidate()
        activity.binding.root.viewTreeObserver?.addOnGlobalLayoutListener(SheetVisibilityLayoutListener(activity, visible))
    }

    override fun invoke(p1: Boolean) {
        applyVisibility(p1)
    }
}
