package app.alerts

import app.proto.RecordDsl

/**
 * Repeating distance to the next via point whose message goes into quaternarySettings.
 */
class ViaDistanceState : DistanceAlert(true) {
    override fun fill(message: RecordDsl) {
        message.quaternarySettings = buildProto()
    }
}
