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
import app.proto.Settings2
import app.proto.SettingsDsl2
import hud.AlertBase

/**
 * Distance shown on the display, rounded by unit mode. With repeating, distances under one large
 * unit are sent in finer steps. Without it, only whole large units count.
 */
abstract class DistanceAlert(
    private val repeating: Boolean,
) : AlertBase(AlertBase.Kind.CHANGE) {
    private var alertValue = 0
    private var sentValue = 0
    /**
     * A negative threshold means the distance is unknown; buildProto then sends DIST_UNIT_UNKNOWN
     * with height 0.
     */
    private var threshold = timesUnit(-1, METERS)
    private var sentThreshold = timesUnit(-1, METERS)
    private var unitMode = DistanceFormat.METERS_KILOMETERS
    private var sentUnitMode = DistanceFormat.METERS_KILOMETERS

    /**
     * Compares both thresholds as whole values of unit, so moves within the same whole unit report
     * no difference.
     */
    private fun thresholdDiffers(unit: DistanceUnit) =
        threshold.intValueIn(unit) != sentThreshold.intValueIn(unit)

    /**
     * Compares how many whole steps of value each threshold holds, e.g. 4 steps of 100 m against 3
     * steps means a send.
     */
    private fun distanceDiffers(value: Measurement) =
        threshold.intRatioOf(value) != sentThreshold.intRatioOf(value)

    /**
     * Records the current state as sent and returns true, so each check can end with return
     * markSent().
     */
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
            (threshold < timesUnit(0, METERS) &&
            sentThreshold >= timesUnit(0, METERS))) return markSent()
        // Checks run coarse to fine and the first difference found sends. Cut-offs and step sizes
        // follow buildProto's rounding for the same mode, so keep both in step.
        when (unitMode) {
            DistanceFormat.METERS_KILOMETERS -> {
                if (thresholdDiffers(KILOMETERS)) return markSent()
                if (!repeating) return false
                if (threshold < timesUnit(1, KILOMETERS) && distanceDiffers(timesUnit(100, METERS))) return markSent()
                if (threshold < timesUnit(300, METERS) && distanceDiffers(timesUnit(50, METERS))) return markSent()
                if (threshold < timesUnit(100, METERS) && distanceDiffers(timesUnit(10, METERS))) return markSent()
            }
            DistanceFormat.METERS_MILES -> {
                if (thresholdDiffers(MILES)) return markSent()
                if (!repeating) return false
                if (threshold < timesUnit(1, MILES) && distanceDiffers(timesUnit(100, METERS))) return markSent()
                if (threshold < timesUnit(300, METERS) && distanceDiffers(timesUnit(50, METERS))) return markSent()
                if (threshold < timesUnit(100, METERS) && distanceDiffers(timesUnit(10, METERS))) return markSent()
            }
            DistanceFormat.FEET_MILES -> {
                if (thresholdDiffers(MILES)) return markSent()
                if (!repeating) return false
                if (threshold < timesUnit(1, MILES) && distanceDiffers(timesUnit(100, FEET))) return markSent()
                if (threshold < timesUnit(200, FEET) && distanceDiffers(timesUnit(20, FEET))) return markSent()
            }
            DistanceFormat.YARD_MILES -> {
                if (thresholdDiffers(MILES)) return markSent()
                if (!repeating) return false
                if (threshold < timesUnit(1, MILES) && distanceDiffers(timesUnit(100, YARD))) return markSent()
                if (threshold < timesUnit(300, YARD) && distanceDiffers(timesUnit(50, YARD))) return markSent()
                if (threshold < timesUnit(100, YARD) && distanceDiffers(timesUnit(10, YARD))) return markSent()
            }
            DistanceFormat.YARD_ONLY -> {
                // This mode has no larger unit, so the coarse check uses 1000-yard steps, as
                // buildProto does at and above 1000 yards.
                if (distanceDiffers(timesUnit(1000, YARD))) return markSent()
                if (!repeating) return false
                if (threshold < timesUnit(1000, YARD) && distanceDiffers(timesUnit(100, YARD))) return markSent()
                if (threshold < timesUnit(300, YARD) && distanceDiffers(timesUnit(50, YARD))) return markSent()
                if (threshold < timesUnit(100, YARD) && distanceDiffers(timesUnit(10, YARD))) return markSent()
            }
        }
        return false
    }

    /**
     * Forgets what was sent, so the next known distance counts as changed. sentUnitMode takes the
     * current mode, so the mode alone does not force a send.
     */
    override fun resetSent() {
        sentValue = 0
        sentThreshold = timesUnit(-1, METERS)
        sentUnitMode = unitMode
    }

    /**
     * width carries alertValue. height is the threshold as a whole number of steps times the step,
     * in the unit named by option, e.g. 4 steps of 50 m give height 200 with DIST_UNIT_M.
     */
    protected fun buildProto(): Settings2 =
        SettingsDsl2._create(Settings2.newBuilder()).apply {
            width = alertValue
            if (threshold < timesUnit(0, METERS)) {
                option = Option.DIST_UNIT_UNKNOWN
                height = 0
            } else {
                when (unitMode) {
                    DistanceFormat.METERS_KILOMETERS -> {
                        // Metres are used only under 1 km and only when repeating; otherwise whole
                        // kilometres, matching hasChanged's non-repeating check.
                        if (threshold < timesUnit(1, KILOMETERS) && repeating) {
                            option = Option.DIST_UNIT_M
                            if (threshold >= timesUnit(300, METERS)) {
                                height = threshold.intRatioOf(timesUnit(100, METERS)) * 100
                            } else if (threshold >= timesUnit(100, METERS)) {
                                height = threshold.intRatioOf(timesUnit(50, METERS)) * 50
                            } else {
                                height = threshold.intRatioOf(timesUnit(10, METERS)) * 10
                            }
                        } else {
                            option = Option.DIST_UNIT_KM
                            height = threshold.intValueIn(KILOMETERS)
                        }
                    }
                    DistanceFormat.METERS_MILES -> {
                        if (threshold < timesUnit(1, MILES) && repeating) {
                            option = Option.DIST_UNIT_M
                            if (threshold >= timesUnit(300, METERS)) {
                                height = threshold.intRatioOf(timesUnit(100, METERS)) * 100
                            } else if (threshold >= timesUnit(100, METERS)) {
                                height = threshold.intRatioOf(timesUnit(50, METERS)) * 50
                            } else {
                                height = threshold.intRatioOf(timesUnit(10, METERS)) * 10
                            }
                        } else {
                            option = Option.DIST_UNIT_MI
                            height = threshold.intValueIn(MILES)
                        }
                    }
                    DistanceFormat.FEET_MILES -> {
                        // Feet under one mile use 100 ft steps from 200 ft up and 20 ft steps
                        // below.
                        if (threshold < timesUnit(1, MILES) && repeating) {
                            option = Option.DIST_UNIT_FT
                            if (threshold >= timesUnit(200, FEET)) {
                                height = threshold.intRatioOf(timesUnit(100, FEET)) * 100
                            } else {
                                height = threshold.intRatioOf(timesUnit(20, FEET)) * 20
                            }
                        } else {
                            option = Option.DIST_UNIT_MI
                            height = threshold.intValueIn(MILES)
                        }
                    }
                    DistanceFormat.YARD_MILES -> {
                        if (threshold < timesUnit(1, MILES) && repeating) {
                            option = Option.DIST_UNIT_YD
                            if (threshold >= timesUnit(300, YARD)) {
                                height = threshold.intRatioOf(timesUnit(100, YARD)) * 100
                            } else if (threshold >= timesUnit(100, YARD)) {
                                height = threshold.intRatioOf(timesUnit(50, YARD)) * 50
                            } else {
                                height = threshold.intRatioOf(timesUnit(10, YARD)) * 10
                            }
                        } else {
                            option = Option.DIST_UNIT_MI
                            height = threshold.intValueIn(MILES)
                        }
                    }
                    DistanceFormat.YARD_ONLY -> {
                        option = Option.DIST_UNIT_YD
                        // Always yards here; at or above 1000 yd, or when not repeating, height is
                        // a multiple of 1000.
                        height = if (threshold < timesUnit(1000, YARD) && repeating) {
                            if (threshold >= timesUnit(300, YARD)) {
                                threshold.intRatioOf(timesUnit(100, YARD)) * 100
                            } else if (threshold >= timesUnit(100, YARD)) {
                                threshold.intRatioOf(timesUnit(50, YARD)) * 50
                            } else {
                                threshold.intRatioOf(timesUnit(10, YARD)) * 10
                            }
                        } else {
                            threshold.intRatioOf(timesUnit(1000, YARD)) * 1000
                        }
                    }
                }
            }
        }._build()

    /**
     * Clears the value, marks the distance unknown, then drops the sent state.
     */
    open fun reset() {
        alertValue = 0
        threshold = timesUnit(-1, METERS)
        resetSent()
    }

    /**
     * Only stores the distance; the next hasChanged call picks up the change.
     */
    fun setThreshold(distance: Measurement) {
        threshold = distance
    }

    fun setUnitMode(mode: DistanceFormat) {
        unitMode = mode
    }
}
