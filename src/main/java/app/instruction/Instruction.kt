/*
 * Models one routing step and builds it from a positional JSON array. fromJson maps numeric codes
 * to the TurnAction and ManeuverType enums, falling back to NO_TURN and TURN for unknown codes,
 * and fills missing trailing fields with zeros. equals and hashCode cover all eleven properties,
 * so instructions compare by value.
 */
package app.instruction

import com.google.gson.JsonArray

/**
 * A single instruction to the user.
 */
class Instruction(
    val action: TurnAction,
    val wayname: String,
    val distance: Int,
    val locationIndex: Int,
    val duration: Double,
    val formattedDistance: String,
    val formattedDirection: String,
    val bearingBefore: Double,
    val bearingAfter: Double,
    val travelMode: Int,
    val maneuverType: ManeuverType) {

    /**
     * Codes 11 to 13 are not assigned, so fromCode returns null for them and for any other
     * unlisted code.
     */
    enum class TurnAction(val code: Int) {
        NO_TURN(0),
        GO_STRAIGHT(1),
        TURN_SLIGHT_RIGHT(2),
        TURN_RIGHT(3),
        TURN_SHARP_RIGHT(4),
        U_TURN(5),
        TURN_SHARP_LEFT(6),
        TURN_LEFT(7),
        TURN_SLIGHT_LEFT(8),
        REACH_VIA_POINT(9),
        HEAD_ON(10),
        START_AT_END_OF_STREET(14),
        REACHED_YOUR_DESTINATION(15),
        ENTER_AGAINST_ALLOWED_DIRECTION(16),
        LEAVE_AGAINST_ALLOWED_DIRECTION(17);

        companion object {
            private val BY_CODE = entries.associateBy(Instruction.TurnAction::code)
            /**
             * Accepts a null code, which matches no entry and returns null.
             */
            fun fromCode(code: Int?): TurnAction? = BY_CODE[code]
        }
    }

    enum class ManeuverType(val code: Int) {
        TURN(0),
        NEW_NAME(1),
        DEPART(2),
        ARRIVE(3),
        MERGE(4),
        RAMP(5),
        ON_RAMP(6),
        OFF_RAMP(7),
        FORK(8),
        END_OF_ROAD(9),
        USE_LANE(10),
        CONTINUE(11),
        ROUNDABOUT(12),
        ROTARY(13),
        ROUNDABOUT_TURN(14),
        NOTIFICATION(15),
        EXIT_ROUNDABOUT(16),
        EXIT_ROTARY(17);

        companion object {
            private val BY_CODE = entries.associateBy(Instruction.ManeuverType::code)
            fun fromCode(code: Int): ManeuverType? = BY_CODE[code]
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Instruction) return false

        if (action != other.action) return false
        if (wayname != other.wayname) return false
        if (distance != other.distance) return false
        if (locationIndex != other.locationIndex) return false
        // Doubles are compared with compareTo, which treats NaN as equal to NaN and 0.0 as
        // different from -0.0. Double.hashCode follows the same rules, so equals and hashCode stay
        // consistent.
        if (duration.compareTo(other.duration) != 0) return false
        if (formattedDistance != other.formattedDistance) return false
        if (formattedDirection != other.formattedDirection) return false
        if (bearingBefore.compareTo(other.bearingBefore) != 0) return false
        if (bearingAfter.compareTo(other.bearingAfter) != 0) return false
        if (travelMode != other.travelMode) return false
        if (maneuverType != other.maneuverType) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals checks with the usual multiplier of 31, so equal
        // instructions always hash alike.
        var result = action.hashCode()
        result = 31 * result + wayname.hashCode()
        result = 31 * result + distance
        result = 31 * result + locationIndex
        result = 31 * result + duration.hashCode()
        result = 31 * result + formattedDistance.hashCode()
        result = 31 * result + formattedDirection.hashCode()
        result = 31 * result + bearingBefore.hashCode()
        result = 31 * result + bearingAfter.hashCode()
        result = 31 * result + travelMode
        result = 31 * result + maneuverType.hashCode()
        return result
    }

    override fun toString(): String =
        "Instruction(action=$action, wayname=$wayname, distance=$distance, " +
                "locationIndex=$locationIndex, duration=$duration, " +
                "formattedDistance=$formattedDistance, formattedDirection=$formattedDirection, " +
                "bearingBefore=$bearingBefore, bearingAfter=$bearingAfter, " +
                "travelMode=$travelMode, maneuverType=$maneuverType)"

    companion object Factory {
        /**
         * Create an instruction from JSON.
         *
         * @param instructionJson The instruction as a JsonArray.
         * @param reachVia Whether a via point action is turned into [TurnAction.NO_TURN].
         */
        fun fromJson(instructionJson: JsonArray, reachVia: Boolean = false): Instruction {
            // Field 0 is a string holding the numeric action code. toInt throws
            // NumberFormatException if it is not an integer, while a valid integer with no
            // matching entry becomes NO_TURN.
            val action = TurnAction
                .fromCode(instructionJson[0].asString.toInt())
                ?: TurnAction.NO_TURN

            // Fields 0 through 6 are required, and reading a missing one throws. Later fields are
            // read by index, not in constructor order: 7 is bearing before, 10 bearing after, 8
            // travel mode, 11 maneuver type, and 9 is never read. Example: a 9-element array gets
            // bearingBefore and travelMode, but bearingAfter is 0.0 and the maneuver is TURN.
            return Instruction(
                if (reachVia && (action == TurnAction.REACH_VIA_POINT))
                    TurnAction.NO_TURN else action,
                instructionJson[1].asString,
                instructionJson[2].asInt,
                instructionJson[3].asInt,
                instructionJson[4].asDouble,
                instructionJson[5].asString,
                instructionJson[6].asString,
                if (instructionJson.size() > 7) instructionJson[7].asDouble else 0.0,
                if (instructionJson.size() > 10) instructionJson[10].asDouble else 0.0,
                if (instructionJson.size() > 8) instructionJson[8].asInt else 0,
                if (instructionJson.size() > 11)
                    ManeuverType.fromCode(instructionJson[11].asString.toInt())
                        ?: ManeuverType.TURN
                else
                    ManeuverType.TURN
            )
        }
    }
}
