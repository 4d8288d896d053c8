package app.alerts

import app.proto.LaneList
import app.proto.LanesDsl
import app.proto.RecordDsl
import hud.AlertBase

class WaypointList : AlertBase(AlertBase.Kind.CHANGE) {
    private var points: List<Waypoint> = emptyList()
    private var sentPoints: List<Waypoint> = emptyList()

    override fun fill(message: RecordDsl) {
        message.source = LanesDsl._create(LaneList.newBuilder()).apply {
            lanes.addAll(points.map { it.location.project() })
        }._build()
    }

    override fun hasChanged(): Boolean {
        // List equality compares elements in order, so an equal new list is not resent.
        if (points == sentPoints) return false
        sentPoints = points
        return true
    }

    override fun resetSent() {
        // After this an empty list is not resent, but any non-empty one is.
        sentPoints = emptyList()
    }

    fun reset() {
        points = emptyList()
        resetSent()
    }
}
