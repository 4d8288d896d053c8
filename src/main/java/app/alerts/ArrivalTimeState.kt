package app.alerts

import app.proto.ListDsl
import app.proto.Page
import app.proto.RecordDsl
import app.proto.TimeAddOn
import hud.HudState
import hud.HudState.UpdateType
import java.time.LocalTime

/**
 * Estimated arrival time, sent as hour and minute in page. A cleared time is sent as 0:00 with no
 * suffix.
 */
class ArrivalTimeState(
    private val twentyFourHour: Boolean
) : HudState(UpdateType.CHANGE) {
    private var time: LocalTime? = null
    private var sentTime: LocalTime? = null

    override fun fill(message: RecordDsl) {
        val arrival = time
        message.page = ListDsl.create(Page.newBuilder()).apply {
            if (arrival != null) {
                // in 12-hour mode, afternoon hours are shown as 1..11, as on the clock
                offset = if (!twentyFourHour && arrival.hour >= 13) arrival.hour - 12
                else if (!twentyFourHour && arrival.hour == 0) 12 else arrival.hour
                size = arrival.minute
                label = when {
                    twentyFourHour -> TimeAddOn.TIME_ADD_NONE
                    arrival.hour < 12 -> TimeAddOn.TIME_ADD_AM
                    else -> TimeAddOn.TIME_ADD_PM
                }
            }
        }.build()
    }

    override fun hasChanged(): Boolean {
        // Only hour and minute are shown, so a change in seconds is not sent.
        if (time?.hour == sentTime?.hour && time?.minute == sentTime?.minute) return false
        sentTime = time
        return true
    }

    override fun reset() {
        sentTime = null
    }

    fun clear() {
        time = null
        reset()
    }

    fun setTime(value: LocalTime?) {
        time = value
    }
}
