package app.alerts

import app.proto.RecordDsl
import hud.HudState
import hud.HudState.UpdateType

/**
 * Source for the phone battery level element. The app delivers no value for it, so it never reports a change
 * and the display keeps showing its own.
 */
class BatteryState : HudState(UpdateType.CHANGE) {
    override fun fill(message: RecordDsl) {
    }

    override fun hasChanged(): Boolean = false

    override fun reset() {
    }
}
