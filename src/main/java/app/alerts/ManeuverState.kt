/*
 * Holds the next maneuver and its roundabout exit, and writes them into the record's sink as a
 * NavPoint, with the maneuver's command as pointer. hasChanged reports a change when either value
 * differs from the last sent pair, then records both as sent.
 */
package app.alerts

import app.common2.enumSetOf
import app.nav.ManeuverType
import app.proto.NavPoint
import app.proto.PairDsl
import app.proto.RecordDsl
import hud.HudState
import hud.HudState.UpdateType

class ManeuverState : HudState(UpdateType.CHANGE) {
    private var roundaboutExit = 0
    private var sentExit = 0
    private var maneuver = ManeuverType.NONE
    private var sentManeuver = ManeuverType.NONE

    override fun fill(message: RecordDsl) {
        message.sink = PairDsl.create(NavPoint.newBuilder()).apply {
            // number is set only for roundabout maneuvers; for others the exit number is left out
            // of the message.
            pointer = maneuver.command
            if (maneuver in enumSetOf(
                ManeuverType.ROUNDABOUT,
                ManeuverType.ROUNDABOUT_LEFT,
                ManeuverType.ROUNDABOUT_RIGHT)) {
                number = roundaboutExit
            }
        }.build()
    }

    override fun hasChanged(): Boolean {
        // A new exit number counts as a change even for a non-roundabout maneuver, whose message
        // leaves the number out.
        if (maneuver == sentManeuver && roundaboutExit == sentExit) return false
        sentManeuver = maneuver
        sentExit = roundaboutExit
        return true
    }

    /**
     * After reset the sent pair is NONE with exit 0, so that pair is not resent; clear sets the
     * current values to the same pair, so nothing is sent afterwards.
     */
    override fun reset() {
        sentManeuver = ManeuverType.NONE
        sentExit = 0
    }

    fun clear() {
        maneuver = ManeuverType.NONE
        roundaboutExit = 0
        reset()
    }

    fun setRoundaboutExit(exitNumber: Int) {
        roundaboutExit = exitNumber
    }

    fun setManeuver(maneuverType: ManeuverType) {
        maneuver = maneuverType
    }
}
