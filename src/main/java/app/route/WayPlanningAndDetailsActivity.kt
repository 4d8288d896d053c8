package app.route

import android.view.ViewTreeObserver
import app.model.Way2
import app.units.DualTimer
import app.unseen.UnseenWay
import kotlinx.coroutines.delay
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.utils.ui.MibevelSheetBehavior

/**
 * Saving only deletes the unseen marker stored under this way's localId.
 */
suspend fun WayPlanningAndDetailsActivity.saveWayToDatabase(way: Way2) {
    WayDatabase.getDatabase(applicationContext)
        .getWayDao()
        .deleteUnseenWay(UnseenWay(way.localId))
}

/**
 * Both flags stay true for one second; if the coroutine is cancelled during the delay, they are
 * never reset.
 */
suspend fun WayPlanningAndDetailsActivity.pulsePlanningFlags() {
    viewModel.calculatingWay = true
    viewModel.roundtripLocked = true
    delay(1000)
    viewModel.calculatingWay = false
    viewModel.roundtripLocked = false
}

suspend fun WayPlanningAndDetailsActivity.expandDetailsSheetAfterDelay() {
    delay(500)
    val sheet = MibevelSheetBehavior.from(binding.wayDetailsBottomSheet)
    sheet.state = 3
}

fun WayPlanningAndDetailsActivity.createRoundtripCallback(): (DualTimer) -> Unit {
    return { timer ->
        if (viewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING) {
            // Reloads only in roundtrip routing; other modes ignore timer updates.
            detailsViewModel.reloadWay(timer.primary, true)
        }
    }
}

// Meldet sich nach dem ersten Layout selbst wieder ab
fun WayPlanningAndDetailsActivity.createDetailsSheetLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
    return object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first means the anchors are applied once, after the first layout.
            binding.wayDetailsBottomSheet.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            applyDetailsSheetAnchors(detailsViewModel.isSavedLive.value == true)
        }
    }
}
