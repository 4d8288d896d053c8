/*
 * Models one map message for the display as a display element, a text and a flash flag, and builds
 * a MapElement protobuf from them in toMessage. Each of the three nested subclasses fixes the
 * element: distance messages pick it from a distance type and never flash, accident messages take
 * the flag from the caller, and barrier messages never flash. Equality and hashing use only the
 * element, the text and the flag.
 */
package app.nav

import app.common2.stripDiacritics
import app.proto.DisplayElement
import app.proto.MapElement
import app.proto.ProfileDsl

abstract class DisplayMessage(
    val element: DisplayElement,
    private val text: String,
    private val highlighted: Boolean,
) {
    /**
     * The distance type picks the element: OK gives the good-distance element, NEARBY the big one
     * and CLOSE the small one.
     */
    class DistanceMessage(type: DistanceType, text: String): DisplayMessage(when (type) {
        DistanceType.OK-> DisplayElement.DISP_ELEMENT_STIHL_DIST_GOOD
        DistanceType.NEARBY ->  DisplayElement.DISP_ELEMENT_STIHL_DIST_BIG
        DistanceType.CLOSE ->  DisplayElement.DISP_ELEMENT_STIHL_DIST_SMALL
    }, text, false) {

        enum class DistanceType{ CLOSE, NEARBY, OK }
    }

    class AccidentMessage(text: String, highlighted: Boolean): DisplayMessage(DisplayElement.DISP_ELEMENT_STIHL_ACCIDENT, text, highlighted)

    class BarrierMessage(text: String): DisplayMessage(DisplayElement.DISP_ELEMENT_STIHL_BARRIER, text, false)

    fun toMessage(): MapElement {
        val dsl = ProfileDsl.create(MapElement.newBuilder())
        // The label holds at most 20 characters.
        var label = stripDiacritics(text)
        /**
         * The cut applies to the text after diacritics are stripped, so a 25-character text keeps
         * only its first 20 characters, indices 0 to 19.
         */
        if (label.length > 20) {
            label = label.substring(0, 20)
        }
        dsl.element = element
        dsl.showElement = true
        dsl.flashElement = highlighted
        dsl.label = label
        /**
         * The name is shown only when the label holds non-whitespace text.
         */
        dsl.showName = !label.isBlank()
        return dsl.build()
    }

    /**
     * The runtime subclass is never compared, so any two messages with equal element, text and
     * flag are equal.
     */
    override fun equals(other: Any?)= other === this || other is DisplayMessage && other.element == element && other.text == text && other.highlighted == highlighted

    /**
     * Built from the same three fields that equals compares, so equal messages always get equal
     * hashes.
     */
    override fun hashCode() = element.hashCode() * 31 * 31 + text.hashCode() * 31 + highlighted.hashCode()
}
