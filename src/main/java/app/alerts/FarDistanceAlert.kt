/*
 * Repeating distance alert that writes its message into the record's settings field.
 */
package app.alerts

import app.proto.RecordDsl

class FarDistanceAlert : DistanceAlert(true) {
    override fun fill(message: RecordDsl) {
        message.settings = buildProto()
    }
}
