/*
 * Pairs a slot type, which fixes the display element, with a description, and builds a TextSlot
 * protobuf from them. toProto strips diacritics from the description, cuts it to 40 characters and
 * nests it inside a PcDescription message. Equality, hashing and toString use the type and the
 * full description. The companion holds one shared empty slot of type NONE.
 */
package app.nav

import app.common2.stripDiacritics
import app.proto.DisplayElement
import app.proto.TextSlotDsl
import app.proto.NameDsl
import app.proto.PcDescription
import app.proto.TextSlot as ProtoTextSlot

class TextSlot(
    val type: SlotType,
    private val description: String
) {
    fun toProto(): ProtoTextSlot {
        val dsl = TextSlotDsl.create(ProtoTextSlot.newBuilder())
        // The description holds at most 40 characters.
        var name = stripDiacritics(description)
        // A stripped description of 45 characters keeps indices 0 to 39, and shorter ones pass
        // unchanged.
        if (name.length > 40) {
            name = name.substring(0, 40)
        }
        // The element comes from the enum entry, so SPEED gives DISP_ELEMENT_SPEED_TXT.
        dsl.element = type.element
        val nameDsl = NameDsl.create(PcDescription.newBuilder())
        nameDsl.name = name
        // The cut name goes into the pcDescription field, wrapped in a PcDescription.
        dsl.pcDescription = nameDsl.build()
        return dsl.build()
    }

    enum class SlotType(
        val element: DisplayElement,
    ) {
        NONE(DisplayElement.DISP_ELEMENT_NONE),
        SPEED(DisplayElement.DISP_ELEMENT_SPEED_TXT),
        ELEVATION(DisplayElement.DISP_ELEMENT_POS_ELEVATION),
        ROUTE_DURATION(DisplayElement.DISP_ELEMENT_DURATION),
        ARRIVAL_TIME(DisplayElement.DISP_ELEMENT_ARRIVAL_TIME),
        ROUTE_DISTANCE(DisplayElement.DISP_ELEMENT_DISTANCE),
        VIA_DISTANCE(DisplayElement.DISP_ELEMENT_VIA_DISTANCE),
        TRAVELED_DURATION(DisplayElement.DISP_ELEMENT_TRAVEL_TIME),
        TRAVELED_DISTANCE(DisplayElement.DISP_ELEMENT_TRAVEL_DISTANCE),
        TRAVELED_ELEVATION(DisplayElement.DISP_ELEMENT_CALI_TRAVEL_ELEVATION),
        AVERAGE_SPEED(DisplayElement.DISP_ELEMENT_TRAVEL_SPEED),
        NEXT_STREET(DisplayElement.DISP_ELEMENT_STREET),
        ;
    }

    /**
     * This compares the uncut, unstripped description, so two descriptions that share their first
     * 40 characters are unequal, even though toProto gives both the same name.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is TextSlot -> false
        type != other.type -> false
        description != other.description -> false
        else -> true
    }

    /**
     * Uses the same two fields that equals compares, so equal slots hash equally.
     */
    override fun hashCode() = type.hashCode() * 31 + description.hashCode()

    override fun toString() = "TextSlot(type=$type, description=$description)"

    companion object {
        /**
         * Created once, and the empty getter returns this same instance on every call.
         */
        private val EMPTY = TextSlot(SlotType.NONE, "")

        val empty get() = EMPTY
    }
}
