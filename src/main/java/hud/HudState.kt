package hud

import app.proto.RecordDsl

/**
 * One source of display data. HudLayoutManager asks hasChanged() and, when it answers true, lets
 * fill() write the source's field into the next record. CHANGE sources are checked on every
 * update, SECOND sources once a second.
 */
abstract class HudState(val updateType: UpdateType) {

    enum class UpdateType { CHANGE, SECOND }

    /**
     * Writes the current value into the record.
     */
    abstract fun fill(message: RecordDsl)

    /**
     * True when the value differs from the one last reported; the current value then counts as
     * sent.
     */
    abstract fun hasChanged(): Boolean

    /**
     * Forgets what was sent, so that a value differing from the initial one is reported again,
     * e.g. after the display was reconnected.
     */
    abstract fun reset()
}
