package app.alerts

import app.proto.RecordDsl
import hud.HudState
import hud.HudState.UpdateType

/**
 * Source for the duration element. The app delivers no value for it, so it never reports a change
 * and the display keeps showing its own.
 */
class DurationDisplayState : HudState(UpdateType.CHANGE) {
    override fun fill(message: RecordDsl) {
    }

    override fun hasChanged(): Boolean = false

    override fun reset() {
    }
}
