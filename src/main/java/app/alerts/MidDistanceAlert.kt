/*
 * Repeating distance alert that writes its message into the record's fallbackSettings field.
 */
package app.alerts

import app.proto.RecordDsl

class MidDistanceAlert : DistanceAlert(true) {
    override fun fill(message: RecordDsl) {
        message.fallbackSettings = buildProto()
    }
}
