/*
 * Holds the displayed clock time and sends it as hours, minutes and an am or pm suffix. hasChanged
 * reads the system clock and stores the values fill will send. It reports a change only when the
 * minute differs from the last one reported.
 */
package app.alerts

import app.proto.ListDsl
import app.proto.Page
import app.proto.RecordDsl
import app.proto.TimeAddOn
import hud.HudState
import hud.HudState.UpdateType
import java.time.LocalTime

class ClockDisplayState(
    private val twentyFourHour: Boolean
) : HudState(UpdateType.CHANGE) {
    private var hours = 0
    private var minutes = 0
    private var previousMinute: Int = 0
    private var isMorning: Boolean = false

    override fun fill(message: RecordDsl) {
        message.altPage = ListDsl.create(Page.newBuilder()).apply {
            offset = hours
            size = minutes
            // no suffix in 24-hour mode, otherwise am or pm
            label = when {
                twentyFourHour -> TimeAddOn.TIME_ADD_NONE
                isMorning -> TimeAddOn.TIME_ADD_AM
                else -> TimeAddOn.TIME_ADD_PM
            }
        }.build()
    }

    override fun hasChanged(): Boolean {
        val time = LocalTime.now()

        // in 12-hour mode, afternoon hours are shown as 1..11
        val hh = when {
            !twentyFourHour -> {
                when {
                    time.hour >= 13  -> time.hour - 12
                    time.hour == 0 -> 12
                    else -> time.hour
                }
            }
            else -> time.hour
        }

        hours = hh
        minutes = time.minute

        if (!twentyFourHour) {
            isMorning = time.hour < 12
        }
        val currentMinute = minutes
        // Hours, minutes and isMorning are refreshed even when no change is reported, so fill
        // always uses the latest reading.
        if (currentMinute != previousMinute) {
            previousMinute = currentMinute
            return true
        }
        return false
    }

    override fun reset() {
        // After a reset, the next check always reports a change.
        previousMinute = -1
    }
}
