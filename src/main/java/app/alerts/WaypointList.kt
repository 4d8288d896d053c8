/*
 * Holds a list of Lane messages and writes all of them into the record's source as a LaneList.
 * hasChanged uses List equality, which compares element by element.
 */
package app.alerts

import app.proto.Lane
import app.proto.LaneList
import app.proto.LanesDsl
import app.proto.RecordDsl
import hud.HudState
import hud.HudState.UpdateType

class WaypointList : HudState(UpdateType.CHANGE) {
    private var points: List<Lane> = emptyList()
    private var sentPoints: List<Lane> = emptyList()

    override fun fill(message: RecordDsl) {
        message.source = LanesDsl.create(LaneList.newBuilder()).apply {
            lanes.addAll(points)
        }.build()
    }

    override fun hasChanged(): Boolean {
        if (points == sentPoints) return false
        sentPoints = points
        return true
    }

    override fun reset() {
        // After reset or clear the empty list counts as already sent, so it is not resent.
        sentPoints = emptyList()
    }

    fun clear() {
        points = emptyList()
        reset()
    }
}
