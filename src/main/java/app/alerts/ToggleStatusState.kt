/*
 * Writes the result of buildProto into extraSettings on every fill, with true passed to
 * DistanceAlert.
 */
package app.alerts

import app.proto.RecordDsl

class ToggleStatusState : DistanceAlert  {
    constructor() : super(true)

    override fun fill(message: RecordDsl) {
        message.extraSettings = buildProto()
    }
}
