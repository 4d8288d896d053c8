/*
 * Sends the current speed as a whole number in the chosen unit, together with that unit. The
 * setters store new values, and hasChanged reports a change when the unit or the whole-number
 * speed differs; commit then records both.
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

class SpeedDisplayState : HudState(UpdateType.SECOND) {
    private var speedValue: Measurement = 0.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR)
    private var prevSpeedValue: Measurement = 0.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR)
    private var speedUnit = SpeedUnit.KILOMETERS_PER_HOUR
    private var prevSpeedUnit = SpeedUnit.KILOMETERS_PER_HOUR

    override fun fill(message: RecordDsl) {
        message.request = RequestDsl.create(SpeedInfo.newBuilder()).apply {
            speed = speedValue.intValueIn(speedUnit)
            header = speedUnit.toProto()
        }.build()
    }

    override fun hasChanged(): Boolean =
        when {
            speedUnit != prevSpeedUnit -> commit()
            // Both sides are converted to the current unit, so two speeds that give the same
            // integer there count as unchanged.
            speedValue.intValueIn(speedUnit) != prevSpeedValue.intValueIn(speedUnit) -> commit()
            else -> false
        }

    override fun reset() {
        // Because the current unit is kept, a reset alone reports a change only when the speed
        // does not convert to 0.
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
