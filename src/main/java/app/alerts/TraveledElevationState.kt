package app.alerts

import app.proto.RecordDsl

/**
 * The elevation covered on the trip, in the fixed steps of BasicDistanceAlert; its message goes into altSettings.
 */
class TraveledElevationState : BasicDistanceAlert() {
    override fun fill(message: RecordDsl) {
        message.altSettings = buildProto()
    }
}
