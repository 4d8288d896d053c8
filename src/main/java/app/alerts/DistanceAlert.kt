/*
 * Keeps an alert value, a distance and a unit mode, and decides when the distance has moved enough
 * to resend it as a ViaDistance. The resolution depends on both the unit mode and the repeating
 * flag. When repeating is set, short distances are shown in metres, feet or yards at steps that
 * get finer as the distance shrinks. In all other cases they are shown in whole kilometres or
 * miles, or in 1000-yard steps. hasChanged checks the same bands that buildProto uses to pick the
 * step, and records the current values as sent whenever it returns true.
 */
package app.alerts

import app.common2.Measurement
import app.common2.timesUnit
import app.nav.DistanceFormat
import app.nav.DistanceUnit
import app.nav.DistanceUnit.FEET
import app.nav.DistanceUnit.KILOMETERS
import app.nav.DistanceUnit.METERS
import app.nav.DistanceUnit.MILES
import app.nav.DistanceUnit.YARD
import app.proto.Option
import app.proto.ViaDistance
import app.proto.ViaDistanceDsl
import hud.HudState
import hud.HudState.UpdateType

/**
 * When repeating is false, hasChanged and buildProto use only whole kilometres, whole miles or
 * 1000-yard steps; the finer bands apply only when it is true.
 */
abstract class DistanceAlert(
    private val repeating: Boolean,
) : HudState(UpdateType.CHANGE) {
    private var alertValue = 0
    private var sentValue = 0
    /**
     * -1 m marks an unknown distance, which buildProto writes as DIST_UNIT_UNKNOWN with height 0.
     */
    private var threshold = (-1).timesUnit(METERS)
    private var sentThreshold = (-1).timesUnit(METERS)
    private var unitMode = DistanceFormat.METERS_KILOMETERS
    private var sentUnitMode = DistanceFormat.METERS_KILOMETERS

    /**
     * Compares whole-number values in a large unit, which catches a move from one kilometre or
     * mile to the next.
     */
    private fun thresholdDiffers(unit: DistanceUnit) =
        threshold.intValueIn(unit) != sentThreshold.intValueIn(unit)

    /**
     * Compares whole-number counts of the given step between the current and the sent distance.
     */
    private fun distanceDiffers(value: Measurement) =
        threshold.intRatioOf(value) != sentThreshold.intRatioOf(value)

    private fun markSent(): Boolean {
        sentValue = alertValue
        sentThreshold = threshold
        sentUnitMode = unitMode
        return true
    }

    override fun hasChanged(): Boolean {
        // A changed value or unit mode, or a distance that just became unknown, is always sent.
        if (alertValue != sentValue ||
            unitMode != sentUnitMode ||
            (threshold < 0.timesUnit(METERS) &&
            sentThreshold >= 0.timesUnit(METERS))) return markSent()
        // The checks run from coarse to fine and add up. Below 100 m in METERS_KILOMETERS, the
        // kilometre, 100 m, 50 m and 10 m checks all run, and the first one that differs triggers
        // a send. Band limits test only the current distance, so a move into a finer band is
        // compared with the sent distance at the finer step.
        when (unitMode) {
            DistanceFormat.METERS_KILOMETERS -> {
                if (thresholdDiffers(KILOMETERS)) return markSent()
                // Without repeating only the large-unit value is written, so no finer step is
                // checked.
                if (!repeating) return false
                // These bands match buildProto: 100 m steps from 300 m up to 1 km, 50 m steps from
                // 100 m to 300 m, and 10 m steps below 100 m.
                if (threshold < 1.timesUnit(KILOMETERS) && distanceDiffers(100.timesUnit(METERS))) return markSent()
                if (threshold < 300.timesUnit(METERS) && distanceDiffers(50.timesUnit(METERS))) return markSent()
                if (threshold < 100.timesUnit(METERS) && distanceDiffers(10.timesUnit(METERS))) return markSent()
            }
            DistanceFormat.METERS_MILES -> {
                if (thresholdDiffers(MILES)) return markSent()
                if (!repeating) return false
                // Below one mile this mode shows metres, using the same metre bands as
                // METERS_KILOMETERS.
                if (threshold < 1.timesUnit(MILES) && distanceDiffers(100.timesUnit(METERS))) return markSent()
                if (threshold < 300.timesUnit(METERS) && distanceDiffers(50.timesUnit(METERS))) return markSent()
                if (threshold < 100.timesUnit(METERS) && distanceDiffers(10.timesUnit(METERS))) return markSent()
            }
            DistanceFormat.FEET_MILES -> {
                if (thresholdDiffers(MILES)) return markSent()
                if (!repeating) return false
                if (threshold < 1.timesUnit(MILES) && distanceDiffers(100.timesUnit(FEET))) return markSent()
                // Feet use only two bands, as in buildProto: 100 ft steps below a mile and 20 ft
                // steps below 200 ft.
                if (threshold < 200.timesUnit(FEET) && distanceDiffers(20.timesUnit(FEET))) return markSent()
            }
            DistanceFormat.YARD_MILES -> {
                if (thresholdDiffers(MILES)) return markSent()
                if (!repeating) return false
                if (threshold < 1.timesUnit(MILES) && distanceDiffers(100.timesUnit(YARD))) return markSent()
                if (threshold < 300.timesUnit(YARD) && distanceDiffers(50.timesUnit(YARD))) return markSent()
                if (threshold < 100.timesUnit(YARD) && distanceDiffers(10.timesUnit(YARD))) return markSent()
            }
            DistanceFormat.YARD_ONLY -> {
                // This mode has no larger unit, so the coarse check counts 1000-yard steps, which
                // matches the height buildProto writes for far or non-repeating distances.
                if (distanceDiffers(1000.timesUnit(YARD))) return markSent()
                if (!repeating) return false
                if (threshold < 1000.timesUnit(YARD) && distanceDiffers(100.timesUnit(YARD))) return markSent()
                if (threshold < 300.timesUnit(YARD) && distanceDiffers(50.timesUnit(YARD))) return markSent()
                if (threshold < 100.timesUnit(YARD) && distanceDiffers(10.timesUnit(YARD))) return markSent()
            }
        }
        return false
    }

    /**
     * Takes the current unit mode as sent, so a unit mode change made before reset does not by
     * itself force the next send.
     */
    override fun reset() {
        sentValue = 0
        sentThreshold = (-1).timesUnit(METERS)
        sentUnitMode = unitMode
    }

    /**
     * width carries alertValue. height is the threshold as a whole number of steps times the step,
     * in the unit named by distUnit, e.g. 4 steps of 50 m give height 200 with DIST_UNIT_M.
     */
    protected fun buildProto(): ViaDistance =
        ViaDistanceDsl.create(ViaDistance.newBuilder()).apply {
            width = alertValue
            if (threshold < 0.timesUnit(METERS)) {
                distUnit = Option.DIST_UNIT_UNKNOWN
                height = 0
            } else {
                when (unitMode) {
                    DistanceFormat.METERS_KILOMETERS -> {
                        // The fine metre display needs both conditions. At 1 km or more, or when
                        // not repeating, the whole-kilometre value is written instead.
                        if (threshold < 1.timesUnit(KILOMETERS) && repeating) {
                            distUnit = Option.DIST_UNIT_M
                            if (threshold >= 300.timesUnit(METERS)) {
                                // For example, 450 m falls in the band from 300 m to 1 km; if
                                // intRatioOf gives 4 steps of 100 m, height is 400.
                                height = threshold.intRatioOf(100.timesUnit(METERS)) * 100
                            } else if (threshold >= 100.timesUnit(METERS)) {
                                height = threshold.intRatioOf(50.timesUnit(METERS)) * 50
                            } else {
                                height = threshold.intRatioOf(10.timesUnit(METERS)) * 10
                            }
                        } else {
                            distUnit = Option.DIST_UNIT_KM
                            // Whole kilometres as counted by intValueIn, the same count that the
                            // kilometre check in hasChanged compares.
                            height = threshold.intValueIn(KILOMETERS)
                        }
                    }
                    DistanceFormat.METERS_MILES -> {
                        if (threshold < 1.timesUnit(MILES) && repeating) {
                            distUnit = Option.DIST_UNIT_M
                            if (threshold >= 300.timesUnit(METERS)) {
                                height = threshold.intRatioOf(100.timesUnit(METERS)) * 100
                            } else if (threshold >= 100.timesUnit(METERS)) {
                                height = threshold.intRatioOf(50.timesUnit(METERS)) * 50
                            } else {
                                height = threshold.intRatioOf(10.timesUnit(METERS)) * 10
                            }
                        } else {
                            distUnit = Option.DIST_UNIT_MI
                            height = threshold.intValueIn(MILES)
                        }
                    }
                    DistanceFormat.FEET_MILES -> {
                        if (threshold < 1.timesUnit(MILES) && repeating) {
                            distUnit = Option.DIST_UNIT_FT
                            // Feet from 200 ft up to a mile use 100 ft steps; below 200 ft they
                            // use 20 ft steps, so 3 steps give height 60.
                            if (threshold >= 200.timesUnit(FEET)) {
                                height = threshold.intRatioOf(100.timesUnit(FEET)) * 100
                            } else {
                                height = threshold.intRatioOf(20.timesUnit(FEET)) * 20
                            }
                        } else {
                            distUnit = Option.DIST_UNIT_MI
                            height = threshold.intValueIn(MILES)
                        }
                    }
                    DistanceFormat.YARD_MILES -> {
                        if (threshold < 1.timesUnit(MILES) && repeating) {
                            distUnit = Option.DIST_UNIT_YD
                            if (threshold >= 300.timesUnit(YARD)) {
                                height = threshold.intRatioOf(100.timesUnit(YARD)) * 100
                            } else if (threshold >= 100.timesUnit(YARD)) {
                                height = threshold.intRatioOf(50.timesUnit(YARD)) * 50
                            } else {
                                height = threshold.intRatioOf(10.timesUnit(YARD)) * 10
                            }
                        } else {
                            distUnit = Option.DIST_UNIT_MI
                            height = threshold.intValueIn(MILES)
                        }
                    }
                    DistanceFormat.YARD_ONLY -> {
                        distUnit = Option.DIST_UNIT_YD
                        // YARD_ONLY always reports yards; only the step changes, from 1000 yd down
                        // to 10 yd below 100 yd.
                        height = if (threshold < 1000.timesUnit(YARD) && repeating) {
                            if (threshold >= 300.timesUnit(YARD)) {
                                threshold.intRatioOf(100.timesUnit(YARD)) * 100
                            } else if (threshold >= 100.timesUnit(YARD)) {
                                threshold.intRatioOf(50.timesUnit(YARD)) * 50
                            } else {
                                threshold.intRatioOf(10.timesUnit(YARD)) * 10
                            }
                        } else {
                            // Far or non-repeating distances use 1000-yard steps; for example, 2
                            // steps give height 2000.
                            threshold.intRatioOf(1000.timesUnit(YARD)) * 1000
                        }
                    }
                }
            }
        }.build()

    /**
     * Sets the distance to unknown and the alert value to 0, then sets the sent copies to the same
     * values, so hasChanged returns false until new input arrives.
     */
    open fun clear() {
        alertValue = 0
        threshold = (-1).timesUnit(METERS)
        reset()
    }

    fun setThreshold(distance: Measurement) {
        threshold = distance
    }

    fun setUnitMode(mode: DistanceFormat) {
        unitMode = mode
    }
}
