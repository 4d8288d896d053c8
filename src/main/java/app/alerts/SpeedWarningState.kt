/*
 * Sends the speed limit, the enabled flag and the camera type. hasChanged reports a change when
 * limit, flag, unit or camera differs from the last reported values, and commit copies all four at
 * once.
 */
package app.alerts

import app.common2.Measurement
import app.common2.timesUnit
import app.nav.CameraType
import app.nav.SpeedUnit
import app.proto.FlagsDsl
import app.proto.RecordDsl
import app.proto.SpeedCamera
import hud.HudState
import hud.HudState.UpdateType

class SpeedWarningState : HudState(UpdateType.CHANGE) {
    private var enabled = false
    private var prevEnabled = false
    private var level: Measurement = 0.timesUnit(SpeedUnit.METERS_PER_SECOND)
    private var prevLevel: Measurement = 0.timesUnit(SpeedUnit.METERS_PER_SECOND)
    private var unit = SpeedUnit.KILOMETERS_PER_HOUR
    private var prevUnit = SpeedUnit.KILOMETERS_PER_HOUR
    private var externalStatus = CameraType.NONE
    private var prevExternalStatus = CameraType.NONE

    override fun fill(message: RecordDsl) {
        message.limit = FlagsDsl.create(SpeedCamera.newBuilder()).apply {
            // Limits of 70 m/s and above are sent as 0. Below that, the limit goes out as an
            // integer in unit; for example, 20 m/s in km/h gives 72.
            val thresh = 70.timesUnit(SpeedUnit.METERS_PER_SECOND)

            speedLimit = when {
                this@SpeedWarningState.level < thresh -> this@SpeedWarningState.level.intValueIn(unit)
                else -> 0
            }

            speedOk = this@SpeedWarningState.enabled

            cameraType = externalStatus.camera
        }.build()
    }

    override fun hasChanged(): Boolean =
        when {
            // The limit is compared as a Measurement, not as the integer that fill sends.
            level != prevLevel -> commit()
            enabled != prevEnabled -> commit()
            unit != prevUnit -> commit()
            externalStatus != prevExternalStatus -> commit()
            else -> false
        }

    override fun reset() {
        prevLevel = 0.timesUnit(SpeedUnit.METERS_PER_SECOND)
        prevEnabled = false
        // The unit alone never reports a change after a reset. The other three go back to
        // defaults, so any non-default limit, flag or camera is reported again.
        prevUnit = unit
        prevExternalStatus = CameraType.NONE
    }

    private fun commit(): Boolean {
        prevLevel = level
        prevEnabled = enabled
        prevUnit = unit
        prevExternalStatus = externalStatus
        return true
    }

    fun setUnit(newUnit: SpeedUnit) {
        unit = newUnit
    }
}
