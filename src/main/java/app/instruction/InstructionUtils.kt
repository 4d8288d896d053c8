package app.instruction

import com.google.gson.JsonArray
import org.mibevel.lib.DrawableIds

object InstructionUtils {

    /**
     * Sums the distances of all instructions (index 2 of each instruction array, in metres, as
     * read by [Instruction.fromJson]) and returns kilometres. Entries without a distance count as
     * 0, so an empty array gives 0.
     */
    @JvmStatic
    fun getTotalDistance(instructions: JsonArray): Double {
        var meters = 0.0
        for (element in instructions) {
            val instruction = element.asJsonArray
            if (instruction.size() > 2) {
                meters += instruction[2].asDouble
            }
        }
        return meters / 1000.0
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
