package app.instruction

import com.google.gson.JsonArray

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
}
