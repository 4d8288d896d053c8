package app.instruction

import android.content.Context

/**
 * Turn-by-turn notification that also shows the maneuver, roundabout exit or direction back to the
 * route as its small icon.
 */
class PrimaryInstructionView(context: Context) : InstructionTextView(context) {

    override fun iconFor(action: Instruction.TurnAction, arrow: InstructionListener.ArrowDirection?): Int {
        return if (arrow != null) {
            InstructionStrings.getRoundaboutIconResId(arrow)
        } else {
            InstructionStrings.getInstructionIconResId(action)
        }
    }

    override fun directionIconFor(bearing: Float): Int = bearingToDirection(bearing)
}
