/*
 * Tracks a compass heading and writes it as a Direction response whenever the stored value
 * changes.
 */
package app.alerts

import app.proto.Direction
import app.proto.RecordDsl
import app.proto.ResponseDsl
import hud.HudState
import hud.HudState.UpdateType

class HeadingState : HudState(UpdateType.SECOND) {
    private var heading = 0
    private var sentHeading = 0

    override fun fill(message: RecordDsl) {
        message.response = ResponseDsl.create(Direction.newBuilder()).apply {
            direction = heading
        }.build()
    }

    override fun hasChanged(): Boolean {
        if (heading == sentHeading) return false
        sentHeading = heading
        return true
    }

    override fun reset() {
        sentHeading = 0
    }

    fun updateHeading(degrees: Double) {
        // Stores the heading in 2-degree units: 359.9 gives 179 and 360 wraps to 0. Negative
        // degrees stay negative, since toInt and % keep the sign, so -10 gives -5.
        heading = (degrees / 2).toInt() % 180
    }
}
