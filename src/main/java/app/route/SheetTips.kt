package app.route

import androidx.lifecycle.lifecycleScope
import app.ui.dialog.TooltipManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.ui.MibevelSheetBehavior

fun WayPlanningAndDetailsActivity.showStartButtonTip() {
    // Recorded ways never get the start tooltip.
    if (detailsMode == WayEditViewModel.WayOrigin.RECORD) {
        return
    }

    val prefs = PreferenceStore.getInstance(this)

    if (!prefs.shouldShowWayDetailsStartTooltip()) {
        return
    }

    val sheet = MibevelSheetBehavior.getBehavior(binding.wayDetailsBottomSheet)

    // Kein Tooltip im Sheet-Zustand 4 oder im Zustand 6 am Record-Anker
    val startButtonIsVisible = (sheet.getState() == 4) ||
            (sheet.getState() == 6 &&
                    sheet.getCurrentAnchorKey() == "bottom_sheet_meta_data_record_anchor")

    if (startButtonIsVisible) {
        return
    }

    // The preference and sheet checks happen before the delay, so the sheet may have moved by the
    // time the balloon appears.
    lifecycleScope.launch {
        delay(500)

        // Nicht anzeigen, solange bereits ein Tooltip sichtbar ist
        if (scrollHintPopup !== null && scrollHintPopup!!.isShowing) {
            return@launch
        }

        // 1. Den zu erklärenden Button definieren
        val start =  binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetStartButton

        // 2. Tooltip über den TooltipManager erstellen
        val balloon = TooltipManager.showBalloon(
            this@showStartButtonTip,
            this@showStartButtonTip,
            start,
            StringIds.tooltipWayDetailsStart
        )
        // Only a tap increments the count; merely showing the balloon does not.
        balloon.setOnBalloonClickListener {
            prefs.incrementDialogWayDetailsStartTooltipCount()
        }
        // Stored in scrollHintPopup so the check above suppresses a second balloon while this one
        // is showing.
        scrollHintPopup = balloon
    }
}

fun WayPlanningAndDetailsActivity.showTopSheetTip() {
    lifecycleScope.launch {
        delay(500)

        val prefs = PreferenceStore.getInstance(this@showTopSheetTip)

        // 1. Bedingungen für die Anzeige prüfen
        val topSheet = MibevelSheetBehavior.getBehavior(binding.wayPlanningTopSheet)

        // Nicht in den Sheet-Zuständen 5 und 3
        val topVisible = topSheet.getState() != 5 &&
                topSheet.getState() != 3

        // The flag must be true to show the tip; a tap sets it false, so later calls show nothing.
        if (prefs.isWayPlanningSheetTooltipShown() && topVisible) {
            // 2. View bestimmen, auf die der Tooltip zeigen soll
            val view = binding.wayPlanningTopSheetContentView.topSheetGrabber // Target: obere Sheet-Leiste

            // 3. Tooltip über den TooltipManager erstellen
            val balloon = TooltipManager.showBalloon(
                this@showTopSheetTip, this@showTopSheetTip, view, StringIds.tooltipWayPlanningSheet
            )
            balloon.setOnBalloonClickListener {
                prefs.setWayPlanningSheetTooltipShown(false)
            }
            // Kept in planningPopup, which the start tip check does not look at.
            this@showTopSheetTip.planningPopup = balloon
        }
    }
}
