/*
 * Holds a duration as hours and minutes and writes them into the record's fallbackCounter as a
 * ViaTime. Setting duration splits it with toComponents and drops the seconds. hasChanged compares
 * only the minute part with the last sent minute and records that minute when it differs.
 */
package app.alerts

import app.proto.CounterDsl
import app.proto.RecordDsl
import app.proto.ViaTime
import hud.HudState
import hud.HudState.UpdateType
import kotlin.properties.Delegates
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DurationState : HudState(UpdateType.CHANGE) {
    private var durationHours = 0
    private var durationMinutes = 0
    private var sentDuration = 0
    var duration by Delegates.observable(0.toDuration(DurationUnit.SECONDS)) { _, _, newValue ->
        newValue.toComponents { hours, minutes, _, _ ->
            durationHours = hours.toInt()
            durationMinutes = minutes
        }
    }

    override fun fill(message: RecordDsl) {
        message.fallbackCounter = CounterDsl.create(ViaTime.newBuilder()).apply {
            hour = durationHours
            minute = durationMinutes
        }.build()
    }

    override fun hasChanged(): Boolean {
        if (durationMinutes == sentDuration) return false
        sentDuration = durationMinutes
        return true
    }

    override fun reset() {
        sentDuration = 0
    }

    /**
     * Zeroes the split values without touching duration. reset also sets the sent minute to 0, so
     * no send follows.
     */
    fun clear() {
        durationHours = 0
        durationMinutes = 0
        reset()
    }
}
