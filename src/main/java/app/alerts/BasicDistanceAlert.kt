package app.alerts

import app.common2.Measurement
import app.common2.timesUnit
import app.nav.DistanceFormat
import app.nav.DistanceUnit.FEET
import app.nav.DistanceUnit.METERS
import app.nav.DistanceUnit.YARD
import app.proto.Option
import app.proto.Settings2
import app.proto.SettingsDsl2
import hud.AlertBase

/**
 * Distance with one fixed step per unit mode and no value; width is always 0.
 */
abstract class BasicDistanceAlert : AlertBase(AlertBase.Kind.CHANGE) {
    private var threshold = timesUnit(-1, METERS)
    private var sentThreshold = timesUnit(-1, METERS)
    private var unitMode = DistanceFormat.METERS_KILOMETERS
    private var sentUnitMode = DistanceFormat.METERS_KILOMETERS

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
            (threshold < timesUnit(0, METERS) &&
            sentThreshold >= timesUnit(0, METERS))) return markSent()
        // Steps are 5 m, 10 ft or 5 yd and must match buildProto's rounding for the same mode.
        when (unitMode) {
            DistanceFormat.METERS_KILOMETERS,
            DistanceFormat.METERS_MILES -> {
                if (thresholdDiffers(timesUnit(5, METERS))) return markSent()
            }
            DistanceFormat.FEET_MILES -> {
                if (thresholdDiffers(timesUnit(10, FEET))) return markSent()
            }
            DistanceFormat.YARD_MILES,
            DistanceFormat.YARD_ONLY -> {
                if (thresholdDiffers(timesUnit(5, YARD))) return markSent()
            }
        }
        return false
    }

    /**
     * The next known distance counts as changed; a unit mode change alone does not.
     */
    override fun resetSent() {
        sentThreshold = timesUnit(-1, METERS)
        sentUnitMode = unitMode
    }

    /**
     * height is a multiple of the step, e.g. 7 steps of 5 yd give 35 with DIST_UNIT_YD.
     */
    protected fun buildProto(): Settings2 =
        SettingsDsl2._create(Settings2.newBuilder()).apply {
            width = 0
            if (threshold < timesUnit(0, METERS)) {
                option = Option.DIST_UNIT_UNKNOWN
                height = 0
            } else {
                when (unitMode) {
                    DistanceFormat.METERS_KILOMETERS,
                    DistanceFormat.METERS_MILES -> {
                        option = Option.DIST_UNIT_M
                        height = threshold.intRatioOf(timesUnit(5, METERS)) * 5
                    }
                    DistanceFormat.FEET_MILES -> {
                        option = Option.DIST_UNIT_FT
                        height = threshold.intRatioOf(timesUnit(10, FEET)) * 10
                    }
                    DistanceFormat.YARD_MILES,
                    DistanceFormat.YARD_ONLY -> {
                        option = Option.DIST_UNIT_YD
                        height = threshold.intRatioOf(timesUnit(5, YARD)) * 5
                    }
                }
            }
        }._build()

    fun setThreshold(distance: Measurement) {
        threshold = distance
    }

    fun setUnitMode(mode: DistanceFormat) {
        unitMode = mode
    }
}
