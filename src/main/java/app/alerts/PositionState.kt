package app.alerts

import app.proto.CommandMessage
import app.proto.RecordDsl
import hud.HudState
import hud.HudState.UpdateType

/**
 * Carries one-off commands to the display, e.g. the end of the route. A record holds one command
 * at most, so a command stays queued while the record already carries another.
 */
class PositionState : HudState(UpdateType.CHANGE) {
    private var pending: CommandMessage? = null

    override fun fill(message: RecordDsl) {
        val command = pending ?: return
        if (!message.isReady()) {
            message.mode = command
            pending = null
        }
    }

    override fun hasChanged(): Boolean = pending != null

    override fun reset() {
        // A queued command is still sent to the next display.
    }

    /**
     * Queues the command for the next record; a later call replaces a command not yet sent.
     */
    fun send(command: CommandMessage) {
        pending = command
    }
}
