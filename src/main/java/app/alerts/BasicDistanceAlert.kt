/*
 * Keeps one distance and a unit mode, decides when they have changed enough to resend, and builds
 * a ViaDistance message from them. setThreshold and setUnitMode store new input. hasChanged
 * compares that input with the copy last recorded as sent, and records the current values as sent
 * whenever it returns true, so a second call without new input returns false. buildProto always
 * writes width 0 and rounds the distance to a fixed step: 5 m, 10 ft or 5 yd, depending on the
 * unit mode.
 */
package app.alerts

import app.common2.Measurement
import app.common2.timesUnit
import app.nav.DistanceFormat
import app.nav.DistanceUnit.FEET
import app.nav.DistanceUnit.METERS
import app.nav.DistanceUnit.YARD
import app.proto.Option
import app.proto.ViaDistance
import app.proto.ViaDistanceDsl
import hud.HudState
import hud.HudState.UpdateType

abstract class BasicDistanceAlert : HudState(UpdateType.CHANGE) {
    /**
     * A negative distance marks it as unknown; both the current and the sent copy start at -1 m.
     */
    private var threshold = (-1).timesUnit(METERS)
    private var sentThreshold = (-1).timesUnit(METERS)
    private var unitMode = DistanceFormat.METERS_KILOMETERS
    private var sentUnitMode = DistanceFormat.METERS_KILOMETERS

    /**
     * True when the two distances fall on different whole-number counts of the step, so a change
     * within one step is not resent.
     */
    private fun thresholdDiffers(distance: Measurement) =
        threshold.intRatioOf(distance) != sentThreshold.intRatioOf(distance)

    private fun markSent(): Boolean {
        sentThreshold = threshold
        sentUnitMode = unitMode
        return true
    }

    override fun hasChanged(): Boolean {
        // A changed unit mode, or a distance that just became unknown, is always sent.
        if (unitMode != sentUnitMode ||
            (threshold < 0.timesUnit(METERS) &&
            sentThreshold >= 0.timesUnit(METERS))) return markSent()
        // Each unit mode uses the same step as buildProto, so a send happens only when the written
        // height would change.
        when (unitMode) {
            DistanceFormat.METERS_KILOMETERS,
            DistanceFormat.METERS_MILES -> {
                if (thresholdDiffers(5.timesUnit(METERS))) return markSent()
            }
            DistanceFormat.FEET_MILES -> {
                if (thresholdDiffers(10.timesUnit(FEET))) return markSent()
            }
            DistanceFormat.YARD_MILES,
            DistanceFormat.YARD_ONLY -> {
                if (thresholdDiffers(5.timesUnit(YARD))) return markSent()
            }
        }
        return false
    }

    /**
     * Forgets the sent distance but takes the current unit mode as sent, so a unit mode change
     * made before reset does not by itself force a send.
     */
    override fun reset() {
        sentThreshold = (-1).timesUnit(METERS)
        sentUnitMode = unitMode
    }

    protected fun buildProto(): ViaDistance =
        ViaDistanceDsl.create(ViaDistance.newBuilder()).apply {
            width = 0
            if (threshold < 0.timesUnit(METERS)) {
                distUnit = Option.DIST_UNIT_UNKNOWN
                height = 0
            } else {
                when (unitMode) {
                    DistanceFormat.METERS_KILOMETERS,
                    DistanceFormat.METERS_MILES -> {
                        distUnit = Option.DIST_UNIT_M
                        // For example, a ratio of 46 steps of 5 m gives height 230 with
                        // DIST_UNIT_M.
                        height = threshold.intRatioOf(5.timesUnit(METERS)) * 5
                    }
                    DistanceFormat.FEET_MILES -> {
                        distUnit = Option.DIST_UNIT_FT
                        height = threshold.intRatioOf(10.timesUnit(FEET)) * 10
                    }
                    DistanceFormat.YARD_MILES,
                    DistanceFormat.YARD_ONLY -> {
                        distUnit = Option.DIST_UNIT_YD
                        height = threshold.intRatioOf(5.timesUnit(YARD)) * 5
                    }
                }
            }
        }.build()

    fun setThreshold(distance: Measurement) {
        threshold = distance
    }

    fun setUnitMode(mode: DistanceFormat) {
        unitMode = mode
    }
}
