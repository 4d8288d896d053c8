/*
 * Repeating distance alert that writes its message into the record's tertiarySettings field.
 */
package app.alerts

import app.proto.RecordDsl

class NearDistanceAlert : DistanceAlert(true) {
    override fun fill(message: RecordDsl) {
        message.tertiarySettings = buildProto()
    }
}
