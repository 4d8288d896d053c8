/*
 * Shows a duration as hours and minutes. Assigning duration splits it into those two fields, and
 * hasChanged compares only the minute field with the last one reported.
 */
package app.alerts

import app.proto.ViaTime
import app.proto.CounterDsl
import app.proto.RecordDsl
import hud.HudState
import hud.HudState.UpdateType
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class DurationStatusState : HudState(UpdateType.CHANGE) {

    private var hours = 0
    private var minutes = 0
    private var lastMinutes = 0

    override fun fill(message: RecordDsl) {
        message.backupCounter = CounterDsl.create(
            ViaTime.newBuilder()
        ).apply {
            hour = hours
            minute = minutes
        }.build()
    }

    override fun hasChanged(): Boolean {
        val currentMinutes = minutes
        val changed = currentMinutes != lastMinutes
        if (changed) {
            lastMinutes = currentMinutes
        }
        return changed
    }

    override fun reset() {
        lastMinutes = 0
    }

    /**
     * Example: 1 h 30 min 45 s gives hours 1 and minutes 30; seconds and nanoseconds are dropped.
     */
    var duration: Duration by Delegates.observable(0.seconds) { _, _, newValue: Duration ->
        newValue.toComponents { hh, mm, _, _ ->
            hours = hh.toInt()
            minutes = mm
        }
    }

}
