package app.alerts

import app.proto.RecordDsl

/**
 * The elevation climbed so far, in the fixed steps of BasicDistanceAlert; its message goes into secondarySettings.
 */
class AscentState : BasicDistanceAlert() {
    override fun fill(message: RecordDsl) {
        message.secondarySettings = buildProto()
    }
}
