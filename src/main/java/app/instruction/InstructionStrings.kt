/*
 * Maps navigation instructions to localized text and drawable resource IDs, and classifies turns
 * from raw coordinates. An instance wraps the Resources of the Context it is built with and
 * produces text for turn actions, compass bearings, roundabout arrows and bracketed way-name
 * placeholders. The companion needs no Context and holds the geometry and icon logic: it
 * classifies a turn from three points, sums distances from a JSON instruction array and picks
 * drawables. For icons, getInstructionResIdWithNext first asks isRoundaboutManeuver, then goes
 * through getRoundaboutAction, which either maps the turn action or compares bearings, and then
 * getRoundaboutActionResId; otherwise it falls back to getInstructionResId. No mutable state is
 * shared, so call order does not matter.
 */
package app.instruction

import android.content.Context
import app.instruction.Instruction.ManeuverType
import app.instruction.Instruction.TurnAction
import app.instruction.InstructionListener.ArrowDirection
import com.google.gson.JsonArray
import com.mapbox.mapboxsdk.geometry.LatLng
import logging.Logger
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

class InstructionStrings(context: Context) {
    /**
     * Captured once from the constructor's Context. Every text method reads through it, so
     * returned strings follow that context's configuration, such as its locale.
     */
    private val resources = context.getResources()

    /**
     * The when has no else, so adding a TurnAction constant stops this compiling until a string is
     * chosen. Some actions share text: START_AT_END_OF_STREET and HEAD_ON both give the head-on
     * string, and both against-direction actions reuse the no-turn string.
     */
    fun getActionText(action: TurnAction): String = when (action) {
        TurnAction.GO_STRAIGHT -> resources.getString(StringIds.instruction_go_straight)
        TurnAction.TURN_RIGHT -> resources.getString(StringIds.instruction_turn_right)
        TurnAction.TURN_SLIGHT_RIGHT -> resources.getString(StringIds.instruction_turn_slight_right)
        TurnAction.TURN_SHARP_RIGHT -> resources.getString(StringIds.instruction_turn_sharp_right)
        TurnAction.TURN_LEFT -> resources.getString(StringIds.instruction_turn_left)
        TurnAction.TURN_SLIGHT_LEFT -> resources.getString(StringIds.instruction_turn_slight_left)
        TurnAction.TURN_SHARP_LEFT -> resources.getString(StringIds.instruction_turn_sharp_left)
        TurnAction.REACH_VIA_POINT -> resources.getString(StringIds.instruction_via_point_reached)
        TurnAction.START_AT_END_OF_STREET -> resources.getString(StringIds.instruction_head_on)
        TurnAction.HEAD_ON -> resources.getString(StringIds.instruction_head_on)
        TurnAction.REACHED_YOUR_DESTINATION -> resources.getString(StringIds.instruction_destination_reached)
        TurnAction.ENTER_AGAINST_ALLOWED_DIRECTION -> resources.getString(StringIds.instruction_no_turn)
        TurnAction.LEAVE_AGAINST_ALLOWED_DIRECTION -> resources.getString(StringIds.instruction_no_turn)
        TurnAction.U_TURN -> resources.getString(StringIds.instruction_u_turn)
        TurnAction.NO_TURN -> resources.getString(StringIds.instruction_no_turn)
    }

    /**
     * Splits the circle into eight 45-degree bands centred on the compass points, tested clockwise
     * from northeast. North is the leftover band, so it catches 337.5 up to 360 and anything below
     * 22.5. Example: 100 falls in 67.5..112.5 and gives east, while 350 matches no band and gives
     * north. Negative values, values of 360 or more, and NaN also fall through to north, since no
     * range test holds for them.
     */
    fun getCompassDirection(angle: Double): String = when {
        angle >= 22.5 && angle < 67.5 -> getDirectionText(0)
        angle >= 67.5 && angle < 112.5 -> getDirectionText(1)
        angle >= 112.5 && angle < 157.5 -> getDirectionText(2)
        angle >= 157.5 && angle < 202.5 -> getDirectionText(3)
        angle >= 202.5 && angle < 247.5 -> getDirectionText(4)
        angle >= 247.5 && angle < 292.5 -> getDirectionText(5)
        angle >= 292.5 && angle < 337.5 -> getDirectionText(6)
        else -> getDirectionText(7)
    }

    /**
     * Index order matches the bands in getCompassDirection, from 0 for northeast to 7 for north.
     * That method only passes 0 to 7, so it never reaches the empty-string branch.
     */
    private fun getDirectionText(index: Int): String = when(index) {
        0 -> resources.getString(StringIds.direction_northeast)
        1 -> resources.getString(StringIds.direction_east)
        2 -> resources.getString(StringIds.direction_southeast)
        3 -> resources.getString(StringIds.direction_south)
        4 -> resources.getString(StringIds.direction_southwest)
        5 -> resources.getString(StringIds.direction_west)
        6 -> resources.getString(StringIds.direction_northwest)
        7 -> resources.getString(StringIds.direction_north)
        else -> ""
    }

    /**
     * Exhaustive over ArrowDirection with no else, so a new direction must get a string here. EXIT
     * has its own text although it carries no turn geometry.
     */
    fun getRoundaboutText(roundaboutAction: ArrowDirection): String = when (roundaboutAction) {
        ArrowDirection.BACK -> resources.getString(StringIds.roundabout_back)
        ArrowDirection.EXIT -> resources.getString(StringIds.roundabout_exit)
        ArrowDirection.LEFT -> resources.getString(StringIds.roundabout_left)
        ArrowDirection.LEFT_HALF -> resources.getString(StringIds.roundabout_left_half)
        ArrowDirection.RIGHT -> resources.getString(StringIds.roundabout_right)
        ArrowDirection.RIGHT_HALF -> resources.getString(StringIds.roundabout_right_half)
        ArrowDirection.LEFT_SHARP -> resources.getString(StringIds.roundabout_left_sharp)
        ArrowDirection.RIGHT_SHARP -> resources.getString(StringIds.roundabout_right_sharp)
        ArrowDirection.STRAIGHT -> resources.getString(StringIds.roundabout_straight)
    }

    /**
     * A name without an opening brace is treated as a real street name and returned untouched,
     * skipping the placeholder table.
     */
    fun translateWayName(wayName: String): String {
        if (!wayName.contains("{")) {
            return wayName
        }
        // Only exact placeholder strings match. Several highway kinds collapse onto the same three
        // labels (path, road and cycleway), so "{highway:track}" yields the path string. A braced
        // name not in the table, or one with extra text around it, is returned unchanged.
        return when(wayName) {
            "{highway:pedestrian}" -> resources.getString(StringIds.way_path)
            "{highway:track}" -> resources.getString(StringIds.way_path)
            "{highway:path}" -> resources.getString(StringIds.way_path)
            "{highway:steps}" -> resources.getString(StringIds.way_path)
            "{highway:footway}" -> resources.getString(StringIds.way_path)
            "{highway:service}" -> resources.getString(StringIds.way_path)
            "{highway:unclassified}" -> resources.getString(StringIds.way_path)
            "{highway:secondary}" -> resources.getString(StringIds.way_road)
            "{highway:primary}" -> resources.getString(StringIds.way_road)
            "{highway:residential}" -> resources.getString(StringIds.way_road)
            "{highway:residental}" -> resources.getString(StringIds.way_road)
            "{highway:tertiary}" -> resources.getString(StringIds.way_road)
            "{highway:}" -> resources.getString(StringIds.way_road)
            "{highway:primary_link}" -> resources.getString(StringIds.way_road)
            "{highway:secondary_link}" -> resources.getString(StringIds.way_road)
            "{highway:tertiary_link}" -> resources.getString(StringIds.way_road)
            "{highway:cycleway}" -> resources.getString(StringIds.way_cycleway)
            else -> wayName
        }
    }

    companion object InstructionMapper {
        /**
         * Classifies the turn at B when travelling from A to B to C. Side lengths come from
         * distanceBetween, and the law of cosines then gives fi, the angle at B between BA and BC
         * in degrees. A value of 180 means no change of heading; smaller values mean a sharper
         * turn.
         */
        fun getTurnAction(pointA: LatLng, pointB: LatLng, pointC: LatLng): TurnAction {
            val distanceAB = distanceBetween(pointA, pointB)
            val distanceBC = distanceBetween(pointB, pointC)
            val distanceAC = distanceBetween(pointA, pointC)
            // If A equals B or B equals C, the divisor is zero and fi becomes NaN. Rounding can
            // also push cosAngle just outside -1..1, with the same result. In either case every
            // threshold below fails and the else branch returns a sharp turn.
            val cosAngle = ((distanceBC * distanceBC) + (distanceAB * distanceAB) - (distanceAC * distanceAC)) / (2.0 * distanceBC * distanceAB)
            val fi = Math.acos(cosAngle) * 180 / Math.PI

            // Segment vectors use latitude as x and longitude as y. The 10000.0 scale is applied
            // to both vectors, so it changes only the magnitude of z, not its sign.
            val aix = ((pointB.latitude - pointA.latitude) * 10000.0)
            val aiy = ((pointB.longitude - pointA.longitude) * 10000.0)

            val bix = ((pointC.latitude - pointB.latitude) * 10000.0)
            val biy = ((pointC.longitude - pointB.longitude) * 10000.0)

            // z is the 2D cross product of AB and BC, and its sign gives the side of the turn.
            // Example: heading north with AB = (1, 0), then east with BC = (0, 1), gives z = 1,
            // which counts as right. A z of exactly zero counts as left.
            val z = (aix * biy) - (aiy * bix)

            // Thresholds run from widest angle to narrowest, so the first match wins: fi 170 is
            // straight, 140 is slight, 90 is a plain turn and 40 is sharp. U_TURN is never
            // returned here.
            when {
                fi > 163 -> return TurnAction.GO_STRAIGHT
                fi > 130 -> if (z > 0) return TurnAction.TURN_SLIGHT_RIGHT else return TurnAction.TURN_SLIGHT_LEFT
                fi > 50 -> if (z > 0) return TurnAction.TURN_RIGHT else return TurnAction.TURN_LEFT
                else -> if (z > 0) return TurnAction.TURN_SHARP_RIGHT else return TurnAction.TURN_SHARP_LEFT
            }
        }

        /**
         * Gives the turn as degrees clockwise from straight ahead, so right is 90 and left is 270.
         * Every action without a listed angle, including straight and destination, gives 0.
         */
        @JvmStatic
        fun getAngleForAction(action: TurnAction): Int {
            return when (action) {
                TurnAction.TURN_RIGHT -> 90
                TurnAction.TURN_SLIGHT_RIGHT -> 45
                TurnAction.TURN_SHARP_RIGHT -> 135
                TurnAction.TURN_LEFT -> 270
                TurnAction.TURN_SLIGHT_LEFT -> 315
                TurnAction.TURN_SHARP_LEFT -> 225
                TurnAction.U_TURN -> 180
                else -> 0
            }
        }

        /**
         * Each element must itself be an array whose index 4 holds a distance. Values are summed
         * as Float and rounded to the nearest Int: for example, 120.4 and 80.3 give 200.7,
         * returned as 201. An empty array gives 0.
         */
        fun getTotalDistance(instructionArray: JsonArray): Int {
            var totalDistance = 0f
            try {
                for (obj in instructionArray) {
                    val jsonArray = obj.asJsonArray
                    val distance = jsonArray.get(4).asDouble.toFloat()
                    totalDistance += distance
                }
            } catch (e: IllegalStateException) {
                // Only IllegalStateException is caught, for example from an element that is not an
                // array. The loop stops at that element, and after logging the distance summed so
                // far is still returned.
                Logger.error(e, "cannot parse instructions")
            }
            return Math.round(totalDistance)
        }

        /**
         * integer is used only for REACH_VIA_POINT, where it picks a numbered via-point drawable
         * without an arrow; null or out-of-range numbers give the unnumbered one. Actions not
         * listed, such as NO_TURN and both against-direction actions, get the no-turn drawable.
         */
        fun getInstructionResId(action: TurnAction, integer: Int? = null) : Int {
            return when (action) {
                TurnAction.TURN_SLIGHT_RIGHT -> DrawableIds.ic_maneuver_slight_right
                TurnAction.TURN_SHARP_RIGHT ->DrawableIds.ic_maneuver_sharp_right
                TurnAction.TURN_RIGHT ->DrawableIds.ic_maneuver_right
                TurnAction.TURN_SLIGHT_LEFT -> DrawableIds.ic_maneuver_slight_left
                TurnAction.TURN_SHARP_LEFT -> DrawableIds.ic_maneuver_sharp_left
                TurnAction.TURN_LEFT -> DrawableIds.ic_maneuver_left //turnleft
                TurnAction.GO_STRAIGHT -> DrawableIds.ic_maneuver_straight
                TurnAction.U_TURN -> DrawableIds.ic_maneuver_u_turn
                TurnAction.START_AT_END_OF_STREET -> DrawableIds.ic_maneuver_head_on
                TurnAction.REACHED_YOUR_DESTINATION -> DrawableIds.ic_maneuver_destination
                TurnAction.HEAD_ON -> DrawableIds.ic_maneuver_head_on
                TurnAction.REACH_VIA_POINT -> getExitNumberResId(integer, false)
                else -> DrawableIds.ic_maneuver_no_turn
            }
        }

        /**
         * The roundabout path is taken only when next exists and isRoundaboutManeuver agrees, so a
         * ROUNDABOUT_TURN with a null next gets the ordinary turn icon. The roundabout path can
         * return 0 when no arrow drawable applies.
         */
        fun getInstructionResIdWithNext(instruction: Instruction, next: Instruction?, integer: Int? = null) : Int {
            if (next != null && isRoundaboutManeuver(instruction, next)) {
                return getRoundaboutResId(instruction, next)
            } else {
                return getInstructionResId(instruction.action, integer)
            }
        }

        /**
         * Small-icon counterpart of getInstructionResId. Here REACH_VIA_POINT always gets the
         * single via-point icon, with no number.
         */
        fun getInstructionIconResId(action: TurnAction) : Int {
            return when (action) {
                TurnAction.TURN_SLIGHT_RIGHT -> DrawableIds.ic_maneuver_small_slight_right
                TurnAction.TURN_SHARP_RIGHT ->DrawableIds.ic_maneuver_small_sharp_right
                TurnAction.TURN_RIGHT ->DrawableIds.ic_maneuver_small_right
                TurnAction.TURN_SLIGHT_LEFT -> DrawableIds.ic_maneuver_small_slight_left
                TurnAction.TURN_SHARP_LEFT -> DrawableIds.ic_maneuver_small_sharp_left
                TurnAction.TURN_LEFT -> DrawableIds.ic_maneuver_small_left //turnleft
                TurnAction.GO_STRAIGHT -> DrawableIds.ic_maneuver_small_straight
                TurnAction.U_TURN -> DrawableIds.ic_maneuver_small_u_turn
                TurnAction.START_AT_END_OF_STREET -> DrawableIds.ic_maneuver_small_head_on
                TurnAction.HEAD_ON -> DrawableIds.ic_maneuver_small_head_on
                TurnAction.REACHED_YOUR_DESTINATION -> DrawableIds.ic_maneuver_small_destination
                TurnAction.REACH_VIA_POINT -> DrawableIds.ic_maneuver_small_via_point
                else -> DrawableIds.ic_maneuver_small_no_turn
            }
        }
        /**
         * EXIT and STRAIGHT both fall to the else branch and share the straight icon.
         */
        fun getRoundaboutIconResId(roundaboutAction: ArrowDirection) : Int {
            return when(roundaboutAction) {
                ArrowDirection.BACK -> DrawableIds.ic_roundabout_small_back
                ArrowDirection.LEFT -> DrawableIds.ic_roundabout_small_left
                ArrowDirection.LEFT_HALF -> DrawableIds.ic_roundabout_small_left_half
                ArrowDirection.LEFT_SHARP -> DrawableIds.ic_roundabout_small_left_sharp
                ArrowDirection.RIGHT -> DrawableIds.ic_roundabout_small_right
                ArrowDirection.RIGHT_HALF -> DrawableIds.ic_roundabout_small_right_half
                ArrowDirection.RIGHT_SHARP -> DrawableIds.ic_roundabout_small_right_sharp
                else -> DrawableIds.ic_roundabout_small_straight
            }
        }

        /**
         * Uses the same eight bands as getCompassDirection, so a bearing's icon and its text
         * always agree. Out-of-range and NaN input also gives north.
         */
        fun getDirectionIconResId(angle: Double): Int = when {
            angle >= 22.5 && angle < 67.5 -> DrawableIds.ic_direction_northeast
            angle >= 67.5 && angle < 112.5 -> DrawableIds.ic_direction_east
            angle >= 112.5 && angle < 157.5 -> DrawableIds.ic_direction_southeast
            angle >= 157.5 && angle < 202.5 -> DrawableIds.ic_direction_south
            angle >= 202.5 && angle < 247.5 -> DrawableIds.ic_direction_southwest
            angle >= 247.5 && angle < 292.5 -> DrawableIds.ic_direction_west
            angle >= 292.5 && angle < 337.5 -> DrawableIds.ic_direction_northwest
            else -> DrawableIds.ic_direction_north
        }

        /**
         * Measures how far the heading turned between entry and exit. One wraparound correction is
         * enough for inputs in 0..360, bringing the displacement into that same range. Example:
         * entering at 350 and leaving at 80 gives -270, corrected to 90, hence RIGHT. The bands
         * are 45 degrees wide and run clockwise; anything below 22.5 or from 337.5 up is STRAIGHT.
         */
        private fun roundaboutActionFromAngles(angle: Double, nextAngle: Double): ArrowDirection {
            var displacement = nextAngle - angle
            // correct for 360 degree wraparound
            if (displacement < 0) {
                displacement += 360
            }
            if (displacement >= 22.5 && displacement < 67.5) {
                return ArrowDirection.RIGHT_HALF
            }
            if (displacement >= 67.5 && displacement < 112.5) {
                return ArrowDirection.RIGHT
            }
            if (displacement >= 112.5 && displacement < 157.5) {
                return ArrowDirection.RIGHT_SHARP
            }
            if (displacement >= 157.5 && displacement < 202.5) {
                return ArrowDirection.BACK
            }
            if (displacement >= 202.5 && displacement < 247.5) {
                return ArrowDirection.LEFT_SHARP
            }
            if (displacement >= 247.5 && displacement < 292.5) {
                return ArrowDirection.LEFT
            }
            if (displacement >= 292.5 && displacement < 337.5) {
                return ArrowDirection.LEFT_HALF
            }
            return ArrowDirection.STRAIGHT
        }

        /**
         * Used for ROUNDABOUT_TURN, where the action already gives the direction. Actions with no
         * arrow, such as HEAD_ON, give null, and getRoundaboutResId then returns 0.
         */
        private fun getRoundaboutTurnAction(instruction: Instruction): ArrowDirection? {
            return when (instruction.action) {
                TurnAction.TURN_SLIGHT_RIGHT -> ArrowDirection.RIGHT_HALF
                TurnAction.TURN_SHARP_RIGHT ->ArrowDirection.RIGHT_SHARP
                TurnAction.TURN_RIGHT ->ArrowDirection.RIGHT
                TurnAction.TURN_SLIGHT_LEFT ->ArrowDirection.LEFT_HALF
                TurnAction.TURN_SHARP_LEFT ->ArrowDirection.LEFT_SHARP
                TurnAction.TURN_LEFT ->ArrowDirection.LEFT //turnleft
                TurnAction.GO_STRAIGHT ->ArrowDirection.STRAIGHT
                TurnAction.U_TURN -> ArrowDirection.BACK
                else -> null
            }
        }

        /**
         * Chooses by maneuver type. Exits always give EXIT, and a roundabout turn reuses its turn
         * action. Entering a roundabout or rotary compares this instruction's bearing before with
         * the next instruction's bearing after, which needs next. Without next, those two cases
         * leave the when and return null below, as do all other maneuver types.
         */
        fun getRoundaboutAction(currentInstruction: Instruction, next: Instruction?): ArrowDirection? {
            when (currentInstruction.maneuverType) {
                ManeuverType.EXIT_ROTARY -> return ArrowDirection.EXIT
                ManeuverType.EXIT_ROUNDABOUT -> return ArrowDirection.EXIT
                ManeuverType.ROUNDABOUT_TURN -> return getRoundaboutTurnAction(currentInstruction)
                ManeuverType.ROUNDABOUT -> {
                    if (next != null) {
                        return roundaboutActionFromAngles(currentInstruction.bearingBefore, next.bearingAfter)
                    }
                }
                ManeuverType.ROTARY -> {
                    if (next != null) {
                        return roundaboutActionFromAngles(currentInstruction.bearingBefore, next.bearingAfter)
                    }
                }
                else -> return null
            }
            return null
        }

        /**
         * Exhaustive over ArrowDirection. EXIT has no arrow drawable and gives 0, which callers
         * receive as the icon ID.
         */
        fun getRoundaboutActionResId(roundaboutAction: ArrowDirection): Int {
            return when (roundaboutAction) {
                ArrowDirection.EXIT -> 0
                ArrowDirection.LEFT -> DrawableIds.ic_roundabout_left
                ArrowDirection.LEFT_HALF -> DrawableIds.ic_roundabout_left_half
                ArrowDirection.LEFT_SHARP -> DrawableIds.ic_roundabout_left_sharp
                ArrowDirection.STRAIGHT -> DrawableIds.ic_roundabout_straight
                ArrowDirection.RIGHT_HALF -> DrawableIds.ic_roundabout_right_half
                ArrowDirection.RIGHT -> DrawableIds.ic_roundabout_right
                ArrowDirection.RIGHT_SHARP -> DrawableIds.ic_roundabout_right_sharp
                ArrowDirection.BACK -> DrawableIds.ic_roundabout_back
            }
        }

        /**
         * Returns 0 both when no roundabout action is found and, through getRoundaboutActionResId,
         * for EXIT.
         */
        private fun getRoundaboutResId(currentInstruction: Instruction, next: Instruction?): Int {
            val roundaboutAction = getRoundaboutAction(currentInstruction, next)
            if (roundaboutAction != null) {
                return getRoundaboutActionResId(roundaboutAction)
            }
            return 0
        }

        /**
         * A ROUNDABOUT_TURN qualifies on its own. A ROUNDABOUT or ROTARY qualifies only when the
         * next instruction exits a roundabout or rotary, so a missing next, or any other next,
         * gives false.
         */
        private fun isRoundaboutManeuver(instruction: Instruction, next: Instruction?): Boolean {
            if (instruction.maneuverType == ManeuverType.ROUNDABOUT_TURN) {
                return true
            }
            if (instruction.maneuverType == ManeuverType.ROUNDABOUT || instruction.maneuverType == ManeuverType.ROTARY) {
                if (next != null) {
                    if (next.maneuverType == ManeuverType.EXIT_ROUNDABOUT || next.maneuverType == ManeuverType.EXIT_ROTARY) {
                        return true
                    }
                }
            }
            return false
        }

        // equirectangular approximation, roughly 111.3 km per degree
        private fun distanceBetween(s: LatLng, e: LatLng): Double {
            // Longitude degrees are scaled by the cosine of the mean latitude, so east-west
            // distance shrinks away from the equator. Both axes end up in kilometres, giving a
            // planar distance in km. getTurnAction uses only ratios of these lengths, so the unit
            // cancels there.
            val kmPerLongitudeDegree = Math.cos((s.latitude + e.latitude)/2 * 0.017453292519943295) * 111.3
            val x = kmPerLongitudeDegree * (s.longitude - e.longitude)
            // 111.3f is a Float literal; multiplying it by the Double latitude difference yields a
            // Double, so x and y combine at Double precision.
            val y = 111.3f * (s.latitude - e.latitude)
            return Math.sqrt(((x * x) + (y * y)))
        }

        /**
         * A number from 1 to 26 picks a numbered via-point drawable. Null, zero, negative values
         * or values above 26 give the unnumbered one. arrow selects the arrow variant in each
         * case, and getInstructionResId always passes false.
         */
        fun getExitNumberResId(number: Int? = null, arrow: Boolean = false): Int {
            when (number) {
                1 -> return if(arrow) DrawableIds.ic_via_point_1_arrow else DrawableIds.ic_via_point_1
                2 -> return if(arrow) DrawableIds.ic_via_point_2_arrow else DrawableIds.ic_via_point_2
                3 -> return if(arrow) DrawableIds.ic_via_point_3_arrow else DrawableIds.ic_via_point_3
                4 -> return if(arrow) DrawableIds.ic_via_point_4_arrow else DrawableIds.ic_via_point_4
                5 -> return if(arrow) DrawableIds.ic_via_point_5_arrow else DrawableIds.ic_via_point_5
                6 -> return if(arrow) DrawableIds.ic_via_point_6_arrow else DrawableIds.ic_via_point_6
                7 -> return if(arrow) DrawableIds.ic_via_point_7_arrow else DrawableIds.ic_via_point_7
                8 -> return if(arrow) DrawableIds.ic_via_point_8_arrow else DrawableIds.ic_via_point_8
                9 -> return if(arrow) DrawableIds.ic_via_point_9_arrow else DrawableIds.ic_via_point_9
                10 -> return if(arrow) DrawableIds.ic_via_point_10_arrow else DrawableIds.ic_via_point_10
                11 -> return if(arrow) DrawableIds.ic_via_point_11_arrow else DrawableIds.ic_via_point_11
                12 -> return if(arrow) DrawableIds.ic_via_point_12_arrow else DrawableIds.ic_via_point_12
                13 -> return if(arrow) DrawableIds.ic_via_point_13_arrow else DrawableIds.ic_via_point_13
                14 -> return if(arrow) DrawableIds.ic_via_point_14_arrow else DrawableIds.ic_via_point_14
                15 -> return if(arrow) DrawableIds.ic_via_point_15_arrow else DrawableIds.ic_via_point_15
                16 -> return if(arrow) DrawableIds.ic_via_point_16_arrow else DrawableIds.ic_via_point_16
                17 -> return if(arrow) DrawableIds.ic_via_point_17_arrow else DrawableIds.ic_via_point_17
                18 -> return if(arrow) DrawableIds.ic_via_point_18_arrow else DrawableIds.ic_via_point_18
                19 -> return if(arrow) DrawableIds.ic_via_point_19_arrow else DrawableIds.ic_via_point_19
                20 -> return if(arrow) DrawableIds.ic_via_point_20_arrow else DrawableIds.ic_via_point_20
                21 -> return if(arrow) DrawableIds.ic_via_point_21_arrow else DrawableIds.ic_via_point_21
                22 -> return if(arrow) DrawableIds.ic_via_point_22_arrow else DrawableIds.ic_via_point_22
                23 -> return if(arrow) DrawableIds.ic_via_point_23_arrow else DrawableIds.ic_via_point_23
                24 -> return if(arrow) DrawableIds.ic_via_point_24_arrow else DrawableIds.ic_via_point_24
                25 -> return if(arrow) DrawableIds.ic_via_point_25_arrow else DrawableIds.ic_via_point_25
                26 -> return if(arrow) DrawableIds.ic_via_point_26_arrow else DrawableIds.ic_via_point_26
                else -> return if (arrow) DrawableIds.ic_via_point_arrow else DrawableIds.ic_via_point
            }
        }

        /**
         * True for the head-on and destination drawables and for every plain via-point drawable,
         * both unnumbered and 1 to 26. The arrow variants from getExitNumberResId, the roundabout
         * drawables and the turn drawables all give false.
         */
        fun isDirectionResId(resId: Int): Boolean {
            return resId == DrawableIds.ic_maneuver_head_on || resId == DrawableIds.ic_via_point || resId == DrawableIds.ic_via_point_1 || resId == DrawableIds.ic_via_point_2 ||
                    resId == DrawableIds.ic_via_point_3 || resId == DrawableIds.ic_via_point_4 || resId == DrawableIds.ic_via_point_5 || resId == DrawableIds.ic_via_point_6 ||
                    resId == DrawableIds.ic_via_point_7 || resId == DrawableIds.ic_via_point_8 || resId == DrawableIds.ic_via_point_9 || resId == DrawableIds.ic_via_point_10 ||
                    resId == DrawableIds.ic_via_point_11 || resId == DrawableIds.ic_via_point_12 || resId == DrawableIds.ic_via_point_13 || resId == DrawableIds.ic_via_point_14 ||
                    resId == DrawableIds.ic_via_point_15 || resId == DrawableIds.ic_via_point_16 || resId == DrawableIds.ic_via_point_17 || resId == DrawableIds.ic_via_point_18 ||
                    resId == DrawableIds.ic_via_point_19 || resId == DrawableIds.ic_via_point_20 || resId == DrawableIds.ic_via_point_21 || resId == DrawableIds.ic_via_point_22 ||
                    resId == DrawableIds.ic_via_point_23 || resId == DrawableIds.ic_via_point_24 || resId == DrawableIds.ic_via_point_25 || resId == DrawableIds.ic_via_point_26 ||
                    resId == DrawableIds.ic_maneuver_destination
        }
    }
}
