package app.alerts

import app.ble.connection.DisplayPreferences
import app.nav.ScreenMode
import app.proto.CommandMessage
import app.proto.DetailsDsl
import app.proto.PayloadV
import app.proto.RecordDsl
import app.proto.RootDsl
import hud.HudState
import hud.HudState.UpdateType

/**
 * Reports the screen mode kept in DisplayPreferences. The field mode holds only the last value
 * reported, while getMode and setMode read and write the shared preference, so a change made
 * anywhere shows up at the next hasChanged.
 */
class ModeStatusState : HudState(UpdateType.CHANGE) {
    private var mode: ScreenMode = DisplayPreferences.screen

    override fun fill(message: RecordDsl) {
        message.mode = RootDsl.create(CommandMessage.newBuilder()).apply {
            payloadV = DetailsDsl.create(PayloadV.newBuilder()).apply {
                details = getMode().screen
            }.build()
        }.build()
    }

    override fun hasChanged(): Boolean {
        val changed = getMode() != mode
        if (changed) {
            mode = getMode()
        }
        return changed
    }

    override fun reset() {
        // After this, the next check reports a change unless the screen is already ADJUSTMENT.
        mode = ScreenMode.ADJUSTMENT
    }

    fun getMode(): ScreenMode = DisplayPreferences.screen

    fun setMode(value: ScreenMode) {
        DisplayPreferences.screen = value
    }
}
