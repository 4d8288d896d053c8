/*
 * Holds the trip's average speed and unit and decides when to send them. hasChanged compares them
 * with the last sent copy and records the new one through commit, and fill writes the whole-number
 * speed in the current unit.
 */
package app.alerts

import app.common2.Measurement
import app.common2.timesUnit
import app.nav.SpeedUnit
import app.proto.RecordDsl
import app.proto.RequestDsl
import app.proto.SpeedInfo
import hud.HudState
import hud.HudState.UpdateType

/**
 * Average speed of the trip, sent like the current speed but into altRequest.
 */
class AverageSpeedState : HudState(UpdateType.SECOND) {
    private var speedValue: Measurement = 0.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR)
    private var prevSpeedValue: Measurement = 0.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR)
    private var speedUnit = SpeedUnit.KILOMETERS_PER_HOUR
    private var prevSpeedUnit = SpeedUnit.KILOMETERS_PER_HOUR

    override fun fill(message: RecordDsl) {
        message.altRequest = RequestDsl.create(SpeedInfo.newBuilder()).apply {
            speed = speedValue.intValueIn(speedUnit)
            header = speedUnit.toProto()
        }.build()
    }

    override fun hasChanged(): Boolean =
        when {
            // A unit change alone triggers a send, even when the speed is the same.
            speedUnit != prevSpeedUnit -> commit()
            // Whole numbers in the current unit are compared, as for the current speed.
            speedValue.intValueIn(speedUnit) != prevSpeedValue.intValueIn(speedUnit) -> commit()
            else -> false
        }

    override fun reset() {
        // After reset, any speed whose whole-number value in the current unit is not zero counts
        // as changed, and a zero speed does not.
        prevSpeedValue = 0.timesUnit(SpeedUnit.METERS_PER_SECOND)
        prevSpeedUnit = speedUnit
    }

    private fun commit(): Boolean {
        prevSpeedValue = speedValue
        prevSpeedUnit = speedUnit
        return true
    }

    fun setSpeedValue(value: Measurement) {
        speedValue = value
    }

    fun setSpeedUnit(unit: SpeedUnit) {
        speedUnit = unit
    }
}
