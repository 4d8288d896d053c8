package app.instruction

import com.google.gson.JsonArray
import org.mibevel.lib.DrawableIds

object InstructionUtils {

    /**
     * Sums index 4 of all instructions, as InstructionStrings.getTotalDistance does: the seconds of
     * each step (see [Instruction.fromJson]), which Way2.computeSpeedFactor turns into the time its
     * callers plan with. Entries without it count as 0, so an empty array gives 0.
     */
    @JvmStatic
    fun getTotalDistance(instructions: JsonArray): Double {
        var seconds = 0.0
        for (element in instructions) {
            val instruction = element.asJsonArray
            if (instruction.size() > 4) {
                seconds += instruction[4].asDouble
            }
        }
        return seconds
    }

    /** True for the small roundabout icons, which the roadbook shows with an inset. */
    @JvmStatic
    fun isRoundaboutIcon(resId: Int): Boolean = resId in setOf(
        DrawableIds.ic_roundabout_small_back,
        DrawableIds.ic_roundabout_small_left,
        DrawableIds.ic_roundabout_small_left_half,
        DrawableIds.ic_roundabout_small_left_sharp,
        DrawableIds.ic_roundabout_small_right,
        DrawableIds.ic_roundabout_small_right_half,
        DrawableIds.ic_roundabout_small_right_sharp,
        DrawableIds.ic_roundabout_small_straight
    )
}
