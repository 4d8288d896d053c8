/*
 * Decides which single alert element the display shows and which status icons are on, sending one
 * change per fill call. The alert layers rank accident over distance over barrier, and while an
 * accident or distance message stays pending and unchanged, hasChanged reports nothing below it.
 * hasChanged compares pending values with the last reported ones and with its own icon snapshots.
 * fill compares pending values with currentElement and with a second set of icon snapshots. reset
 * restores the blank items and clears every icon snapshot, so the next cycle reports each icon
 * again.
 */
package app.alerts

import app.common2.enumSetOf
import app.nav.DisplayMessage
import app.proto.DisplayElement
import app.proto.MapElement
import app.proto.ProfileDsl
import app.proto.RecordDsl
import hud.HudState
import hud.HudState.UpdateType
import java.time.Instant
import java.util.EnumSet

class AlertDisplayState : HudState(UpdateType.CHANGE) {
    /**
     * Each layer has a pending value, which should be shown, and a last value, which hasChanged
     * has already reported for that layer.
     */
    private var pendingBlank: DisplayMessage.BarrierMessage? = null
    private var lastBlank: DisplayMessage.BarrierMessage? = BLANK_ITEM
    private var pendingClose: DisplayMessage.DistanceMessage? = null
    private var lastClose: DisplayMessage.DistanceMessage? = BLANK_CLOSE_ITEM
    private var lastDistanceTimestamp: Instant? = null
    private var pendingHidden: DisplayMessage.AccidentMessage? = null
    private var lastHidden: DisplayMessage.AccidentMessage? = BLANK_HIDDEN_ITEM
    /**
     * Each icon has a new value plus two nullable snapshots, one updated by hasChanged and one by
     * fill. For low battery these are oldLowBatteryValue and oldLowBatterValue respectively.
     */
    private var newLowBatterValue = false
    private var oldLowBatteryValue: Boolean? = null
    private var oldLowBatterValue: Boolean? = null
    private var newOverHeatValue = false
    private var overHeatValue: Boolean? = null
    private var oldOverHeatValue: Boolean? = null
    private var newOilSenseValue = false
    private var oilSenseValue: Boolean? = null
    private var oldOilSenseValue: Boolean? = null
    private var newChainBrakeValue = false
    private var chainBrakeValue: Boolean? = null
    private var oldChainBrakeValue: Boolean? = null

    /**
     * The element fill last sent; it decides whether a layer must be sent, hidden or left alone.
     */
    private var currentElement: DisplayMessage? = BLANK_HIDDEN_ITEM

    /**
     * Resends the element being hidden with showElement false. currentElement is non-null here because
     * each caller has just matched its element.
     */
    private fun buildCurrentElement(): MapElement =
        buildElementMessage(currentElement!!.element, false)

    /**
     * Builds a single-element profile with no label, no name and no flashing, so only the element
     * and its visibility vary.
     */
    private fun buildElementMessage(status: DisplayElement, enabled: Boolean): MapElement =
        ProfileDsl.create(MapElement.newBuilder()).apply {
            this.element = status
            showElement = enabled
            this.flashElement = false
            label = ""
            showName = false
        }.build()

    override fun fill(message: RecordDsl) {
        val hiddenPending = pendingHidden
        // A pending accident message that differs from currentElement is sent and ends this fill.
        if (hiddenPending != null && currentElement != hiddenPending) {
            message.profile = hiddenPending.toMessage()
            currentElement = pendingHidden
            return
        }
        // Once the accident is cleared, its element is resent with showElement false. The distance
        // and barrier last values go back to their blanks, so hasChanged reports those layers
        // again on the next checks.
        if (pendingHidden == null
            && currentElement?.element == DisplayElement.DISP_ELEMENT_STIHL_ACCIDENT
        ) {
            message.profile = buildCurrentElement()
            lastBlank = BLANK_ITEM
            lastClose = BLANK_CLOSE_ITEM
            currentElement = BLANK_CLOSE_ITEM
            return
        }

        val closePending = pendingClose
        if (closePending != null && currentElement != closePending) {
            message.profile = closePending.toMessage()
            currentElement = pendingClose
            return
        }
        // A cleared distance message hides whichever of the three distance elements is current and
        // falls back to the barrier blank.
        if (pendingClose == null
            && currentElement?.element in DISTANCE_ELEMENTS
        ) {
            message.profile = buildCurrentElement()
            lastBlank = BLANK_ITEM
            currentElement = BLANK_ITEM
            return
        }

        val blankPending = pendingBlank
        if (blankPending != null && currentElement != blankPending) {
            message.profile = blankPending.toMessage()
            currentElement = pendingBlank
            return
        }
        // With no barrier pending, the barrier element is hidden and currentElement becomes null.
        if (pendingBlank == null
            && currentElement?.element == DisplayElement.DISP_ELEMENT_STIHL_BARRIER
        ) {
            message.profile = buildCurrentElement()
            currentElement = null
            return
        }

        // Below the alert layers, at most one icon is sent per call, in the order low battery,
        // overheat, oil sense, chain brake. A null snapshot after reset differs even from false,
        // so each icon is sent again, one per call.
        if (newLowBatterValue != oldLowBatterValue) {
            message.profile = buildElementMessage(
                DisplayElement.DISP_ELEMENT_STIHL_LO_BAT_SAW_ICON,
                newLowBatterValue
            )
            oldLowBatterValue = newLowBatterValue
            return
        }
        if (newOverHeatValue != oldOverHeatValue) {
            message.profile = buildElementMessage(
                DisplayElement.DISP_ELEMENT_STIHL_OVER_HEAT,
                newOverHeatValue
            )
            oldOverHeatValue = newOverHeatValue
            return
        }
        if (newOilSenseValue != oldOilSenseValue) {
            message.profile = buildElementMessage(
                DisplayElement.DISP_ELEMENT_STIHL_OIL_SENSE_ICON,
                newOilSenseValue
            )
            oldOilSenseValue = newOilSenseValue
            return
        }
        if (newChainBrakeValue != oldChainBrakeValue) {
            message.profile = buildElementMessage(
                DisplayElement.DISP_ELEMENT_STIHL_CHAIN_BRAKE_ICON,
                newChainBrakeValue
            )
            oldChainBrakeValue = newChainBrakeValue
        }
    }

    override fun hasChanged(): Boolean {
        // a "good distance" message is dropped again after 4 seconds
        if (pendingClose?.element == DisplayElement.DISP_ELEMENT_STIHL_DIST_GOOD) {
            // The four-second window starts at the first check that sees the good-distance
            // element. After expiry, pendingClose and lastClose are both null, so that layer then
            // counts as unchanged.
            if (lastDistanceTimestamp == null) {
                lastDistanceTimestamp = Instant.now()
            } else {
                val expiry = lastDistanceTimestamp!!.plusSeconds(4)
                if (expiry < Instant.now()) {
                    pendingClose = null
                    lastClose = null
                    lastDistanceTimestamp = null
                }
            }
        }

        // A new accident value resets the lower layers' last values to blanks so they are reported
        // afresh once it clears. An unchanged accident that is still pending returns false and
        // masks every lower check.
        if (pendingHidden != lastHidden) {
            lastBlank = BLANK_ITEM
            lastClose = BLANK_CLOSE_ITEM
            lastHidden = pendingHidden
            return true
        } else if (pendingHidden != null) {
            return false
        }

        // The same masking applies one level down: an unchanged pending distance message hides
        // barrier and icon changes.
        if (pendingClose != lastClose) {
            lastBlank = BLANK_ITEM
            lastClose = pendingClose
            return true
        } else if (pendingClose != null) {
            return false
        }

        if (pendingBlank != lastBlank) {
            lastBlank = pendingBlank
            return true
        }
        // Example: after reset, oldLowBatteryValue is null and newLowBatterValue is false, so
        // false != null reports true and stores false.
        if (newLowBatterValue != oldLowBatteryValue) {
            oldLowBatteryValue = newLowBatterValue
            return true
        }
        if (newOverHeatValue != overHeatValue) {
            overHeatValue = newOverHeatValue
            return true
        }
        if (newOilSenseValue != oilSenseValue) {
            oilSenseValue = newOilSenseValue
            return true
        }
        if (newChainBrakeValue != chainBrakeValue) {
            chainBrakeValue = newChainBrakeValue
            return true
        }
        return false
    }

    override fun reset() {
        lastBlank = BLANK_ITEM
        lastClose = BLANK_CLOSE_ITEM
        lastHidden = BLANK_HIDDEN_ITEM
        oldLowBatteryValue = null
        oldLowBatterValue = null
        overHeatValue = null
        oldOverHeatValue = null
        oilSenseValue = null
        oldOilSenseValue = null
        currentElement = BLANK_HIDDEN_ITEM
        chainBrakeValue = null
        oldChainBrakeValue = null
    }

    companion object {
        private val BLANK_ITEM = DisplayMessage.BarrierMessage("\u2202")
        private val BLANK_CLOSE_ITEM = DisplayMessage.DistanceMessage(
            DisplayMessage.DistanceMessage.DistanceType.CLOSE,
            "\u2202"
        )
        private val BLANK_HIDDEN_ITEM = DisplayMessage.AccidentMessage("\u2202", false)
        private val DISTANCE_ELEMENTS: EnumSet<DisplayElement> = enumSetOf(
            DisplayElement.DISP_ELEMENT_STIHL_DIST_SMALL,
            DisplayElement.DISP_ELEMENT_STIHL_DIST_BIG,
            DisplayElement.DISP_ELEMENT_STIHL_DIST_GOOD,
        )
    }
}
