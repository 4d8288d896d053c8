package app.alerts

import app.proto.RecordDsl

/**
 * The elevation of the current position, in the fixed steps of BasicDistanceAlert; its message goes into primarySettings.
 */
class ElevationState : BasicDistanceAlert() {
    override fun fill(message: RecordDsl) {
        message.primarySettings = buildProto()
    }
}
