/*
 * Holds a street name and writes it into the record's altName field, with diacritics stripped and
 * the result cut to at most 40 characters.
 */
package app.alerts

import app.common2.stripDiacritics
import app.proto.StreetNameDsl
import app.proto.RecordDsl
import app.proto.StreetName
import hud.HudState
import hud.HudState.UpdateType

class NameState : HudState(UpdateType.CHANGE) {
    private var name = ""
    private var sentName = ""

    override fun fill(message: RecordDsl) {
        var fitName = stripDiacritics(name)
        if (fitName.length > 40) {
            fitName = fitName.substring(0, 40)
        }
        message.altName = StreetNameDsl.create(StreetName.newBuilder()).apply {
            streetName = fitName
        }.build()
    }

    override fun hasChanged(): Boolean {
        // Compares the raw name, so a change only in diacritics or beyond the 40th character still
        // triggers a send.
        if (name == sentName) return false
        sentName = name
        return true
    }

    override fun reset() {
        // After reset an empty name counts as already sent.
        sentName = ""
    }

    fun clear() {
        name = ""
        reset()
    }

    fun setName(title: String) {
        name = title
    }
}
