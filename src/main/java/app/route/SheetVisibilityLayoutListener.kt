/*
 * One-shot layout listener that applies the details sheet anchors for the given visibility and
 * replays the last slide.
 */
package app.route

import android.view.ViewTreeObserver
import org.mibevel.lib.utils.ui.MibevelSheetBehavior

internal class SheetVisibilityLayoutListener(private val activity: WayPlanningAndDetailsActivity, private val visible: Boolean) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so that later layouts don't run it again.
        activity.binding.root.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        activity.applyDetailsSheetAnchors(visible)
        MibevelSheetBehavior.getBehavior(activity.binding.wayDetailsBottomSheet).dispatchLastSlide()
    }
}
