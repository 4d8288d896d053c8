/*
 * Sends six text slots as a list. Callers edit slots in place, and hasChanged compares them with a
 * snapshot of the last reported list.
 */
package app.alerts

import app.nav.TextSlot
import app.proto.CommandMessage
import app.proto.RecordDsl
import app.proto.RootDsl
import app.proto.SlotsDsl
import app.proto.TextSlotListMessage
import hud.HudState
import hud.HudState.UpdateType

class SlotStatusState : HudState(UpdateType.CHANGE) {
    val slots = MutableList(6) { (TextSlot.empty) }
    private var lastSlots = List(6) { (TextSlot.empty) }

    override fun fill(message: RecordDsl) {
        when {
            // When message.isReady() is true, nothing is written and the snapshot goes back to six
            // empty slots instead.
            message.isReady() -> reset()
            else -> {
                message.mode = RootDsl.create(CommandMessage.newBuilder()).apply {
                    textSlots = SlotsDsl.create(TextSlotListMessage.newBuilder()).apply {
                        this.slots.addAll(this@SlotStatusState.slots.map { it.toProto() })
                    }.build()
                }.build()
            }
        }
    }

    override fun hasChanged(): Boolean {
        val result = slots != lastSlots
        when {
            result -> {
                // toList takes a copy, so later edits to slots do not alter the snapshot.
                lastSlots = slots.toList()
            }
        }
        return result
    }

    override fun reset() {
        lastSlots = List(6) { TextSlot.empty }
    }
}
