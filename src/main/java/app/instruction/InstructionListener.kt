/*
 * Declares the callbacks that a navigation display receives. They cover show, hide, stop, clear
 * and reset events, new or updated turn instructions with distance, arrow and roundabout exit,
 * bearing changes, and setters for the text, distance and visibility of the primary and secondary
 * instruction views.
 */
package app.instruction

import android.view.View

/**
 * The interface used to get information and updates about instructions.
 */
interface InstructionListener {
    fun onShow()
    fun onHide()
    /**
     * Arrow and roundabout exit are nullable, so implementations must handle instructions that
     * have neither.
     */
    fun showInstruction(action: Instruction.TurnAction, arrow: ArrowDirection?, roundaboutExit: Int?)
    fun onStop()
    fun onClear()
    fun updateInstruction(action: Instruction.TurnAction, distance: Int, arrow: ArrowDirection?, roundaboutExit: Int?)
    fun onReset()
    fun onBearingChanged(relativeBearing: Float, absoluteBearing: Float, distance: Float)

    fun setInstructionViewOnClickListener(listener: View.OnClickListener)
    fun setPrimaryInstructionDistance(distance: Int)
    fun setPrimaryInstructionWayname(wayname: String)
    fun setVisibilityPrimaryInstruction(visibility: Int)
    fun setVisibilityPrimaryInstructionWayname(visibility: Int)
    fun setVisibilitySecondaryInstruction(visibility: Int)

    /**
     * Each arrow carries a fixed numeric code from 0 to 8.
     */
    enum class ArrowDirection(val code: Int) {
        LEFT_SHARP(0),
        LEFT(1),
        LEFT_HALF(2),
        STRAIGHT(3),
        RIGHT_HALF(4),
        RIGHT(5),
        RIGHT_SHARP(6),
        BACK(7),
        EXIT(8);

        companion object {
            private val BY_CODE = entries.associateBy(ArrowDirection::code)
        }
    }
}
