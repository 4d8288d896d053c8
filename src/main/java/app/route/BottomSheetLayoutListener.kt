/*
 * One-shot layout listener that, once the details sheet is laid out, replays the last slide and
 * scrolls the sheet by its current offset plus the grabber height.
 */
package app.route

import android.view.ViewTreeObserver
import org.mibevel.lib.utils.ui.MibevelSheetBehavior

internal class BottomSheetLayoutListener(private val activity: WayPlanningAndDetailsActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so that it runs only once.
        activity.binding.wayDetailsBottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val sheetBehavior = MibevelSheetBehavior.getBehavior(activity.binding.wayDetailsBottomSheet)
        sheetBehavior.dispatchLastSlide()

        val posH = sheetBehavior.computeCurrentOffset()
        val grabberH = activity.binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetGrabberSpacing.measuredHeight + activity.binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetGrabber.measuredHeight
        val adjustH = posH + grabberH
        // For example, an offset of 200 plus a grabber of 40 scrolls by 240; a sum of zero or less
        // skips the scroll.
        if (adjustH > 0) activity.scrollDetailsSheet(null, adjustH, 0)
    }
}
