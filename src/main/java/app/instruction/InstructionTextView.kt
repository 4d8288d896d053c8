package app.instruction

import android.content.Context
import android.view.View

/**
 * Turn-by-turn notification in text form: the action (or roundabout exit) as title, the distance
 * and the way name as text. It keeps the app's notification icon; [PrimaryInstructionView] adds the
 * maneuver icons.
 */
open class InstructionTextView(context: Context) : BaseNotification(context) {
    private var action: Instruction.TurnAction? = null
    private var arrow: InstructionListener.ArrowDirection? = null
    private var distance = 0
    private var wayname = ""
    private var waynameVisible = true
    private var hidden = false
    /**
     * Set while the primary instruction is hidden, i.e. while the position is off the route. The
     * notification then shows the way back to the route instead of the instruction.
     */
    private var offRoute = false

    /**
     * The small icon for an instruction; 0 keeps the current icon.
     */
    protected open fun iconFor(action: Instruction.TurnAction, arrow: InstructionListener.ArrowDirection?): Int = 0

    /**
     * The small icon for the way back to the route; 0 keeps the current icon.
     */
    protected open fun directionIconFor(bearing: Float): Int = 0

    private fun post() {
        val action = action ?: return
        if (hidden || offRoute) return

        val title = arrow?.let { roundaboutText(it) } ?: actionText(action)
        var text = distanceText(distance)
        if (waynameVisible && wayname.isNotEmpty()) {
            text += onWayText(wayname)
        }
        updateContent(title, text.trim(), iconFor(action, arrow), true)
    }

    override fun onShow() {
        hidden = false
        post()
    }

    override fun onHide() {
        hidden = true
        snoozeNotification(getContext() ?: return)
    }

    override fun showInstruction(action: Instruction.TurnAction, arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?) {
        this.action = action
        this.arrow = arrow
        offRoute = false
        post()
    }

    /**
     * Nothing to change: the approach is already shown with its distance.
     */
    override fun onStop() {
    }

    /**
     * The instruction point is reached: the distance drops to zero, which reads as "now".
     */
    override fun onClear() {
        distance = 0
        post()
    }

    /**
     * The secondary instruction has no place in the notification.
     */
    override fun updateInstruction(action: Instruction.TurnAction, distance: Int, arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?) {
    }

    /**
     * The next showInstruction brings the following instruction.
     */
    override fun onReset() {
    }

    /**
     * Only used off the route: the title asks to head back, the text gives the distance to the
     * route and the icon its direction.
     */
    override fun onBearingChanged(relativeBearing: Float, absoluteBearing: Float, distance: Float) {
        if (!offRoute || hidden) return
        updateContent(actionText(Instruction.TurnAction.HEAD_ON), distanceText(distance.toInt()).trim(),
            directionIconFor(absoluteBearing), true)
    }

    /**
     * A tap on the notification opens the app through its content intent instead.
     */
    override fun setInstructionViewOnClickListener(listener: View.OnClickListener) {
    }

    override fun setPrimaryInstructionDistance(distance: Int) {
        this.distance = distance
        post()
    }

    override fun setPrimaryInstructionWayname(wayname: String) {
        this.wayname = wayname
        post()
    }

    override fun setVisibilityPrimaryInstruction(visibility: Int) {
        offRoute = visibility != View.VISIBLE
        post()
    }

    override fun setVisibilityPrimaryInstructionWayname(visibility: Int) {
        waynameVisible = visibility == View.VISIBLE
        post()
    }

    /**
     * The secondary instruction has no place in the notification.
     */
    override fun setVisibilitySecondaryInstruction(visibility: Int) {
    }
}
