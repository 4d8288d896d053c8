package app.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.instruction.Instruction
import app.instruction.InstructionListener
import app.instruction.InstructionStrings
import app.units.UnitFormatter
import org.mibevel.lib.databinding.InstructionViewBinding

/**
 * The turn-by-turn panel on the map: the current instruction with its distance and way name, and
 * below it the instruction that follows shortly after. Off the route it shows the direction and
 * distance back to the route instead.
 */
class InstructionView(context: Context) : LinearLayout(context), InstructionListener {
    private val primary: InstructionViewBinding
    private val secondary: InstructionViewBinding
    private var distance = 0
    private var wayname = ""
    private var waynameVisible = true
    private var offRoute = false

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        primary = InstructionViewBinding.inflate(inflater, this, true)
        secondary = InstructionViewBinding.inflate(inflater, this, true)
        secondary.root.visibility = View.GONE
    }

    /**
     * Height of the text next to the current instruction, which the map uses to keep its own
     * widgets below the panel.
     */
    val wayTextViewHeight: Int
        get() = primary.instructionText.height

    private fun iconFor(action: Instruction.TurnAction, arrow: InstructionListener.ArrowDirection?, viaIndex: Int?): Int {
        // The large roundabout icons have none for the exit; the turn icon stands in for it.
        val roundaboutIcon = arrow?.let { InstructionStrings.getRoundaboutActionResId(it) } ?: 0
        if (roundaboutIcon != 0) return roundaboutIcon
        // Via points are counted from 0 here, their icons from 1.
        return InstructionStrings.getInstructionResId(action, viaIndex?.plus(1))
    }

    private fun formatDistance(meters: Int): String =
        UnitFormatter.getOrCreate(context).formatDistanceStep(meters.toDouble())

    private fun updatePrimaryText() {
        var text = formatDistance(distance)
        if (waynameVisible && wayname.isNotEmpty()) {
            text += "\n" + wayname
        }
        primary.instructionText.text = text
    }

    override fun onShow() {
        visibility = View.VISIBLE
    }

    override fun onHide() {
        visibility = View.GONE
    }

    override fun showInstruction(action: Instruction.TurnAction, arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?) {
        offRoute = false
        primary.instructionImage.rotation = 0f
        primary.instructionImage.setImageResource(iconFor(action, arrow, roundaboutExit))
        updatePrimaryText()
    }

    /**
     * The approach needs no change of the panel; the distance keeps counting down.
     */
    override fun onStop() {
    }

    /**
     * At the instruction point the distance is zero.
     */
    override fun onClear() {
        distance = 0
        updatePrimaryText()
    }

    override fun updateInstruction(action: Instruction.TurnAction, distance: Int, arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?) {
        secondary.instructionImage.setImageResource(iconFor(action, arrow, roundaboutExit))
        secondary.instructionText.text = formatDistance(distance)
        secondary.root.visibility = View.VISIBLE
    }

    /**
     * The next showInstruction fills the panel with the following instruction.
     */
    override fun onReset() {
    }

    /**
     * Only used off the route: absoluteBearing is the absolute direction to the route in radians,
     * distance the distance to it in metres.
     */
    override fun onBearingChanged(relativeBearing: Float, absoluteBearing: Float, distance: Float) {
        if (!offRoute) return
        var degrees = Math.toDegrees(absoluteBearing.toDouble()) % 360
        if (degrees < 0) degrees += 360.0
        primary.instructionImage.setImageResource(InstructionStrings.getDirectionIconResId(degrees))
        primary.instructionText.text = formatDistance(distance.toInt())
        primary.root.visibility = View.VISIBLE
    }

    override fun setInstructionViewOnClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }

    override fun setPrimaryInstructionDistance(distance: Int) {
        this.distance = distance
        if (!offRoute) updatePrimaryText()
    }

    override fun setPrimaryInstructionWayname(wayname: String) {
        this.wayname = wayname
        waynameVisible = true
        if (!offRoute) updatePrimaryText()
    }

    override fun setVisibilityPrimaryInstruction(visibility: Int) {
        // The navigator hides the instruction once the position leaves the route.
        offRoute = visibility != View.VISIBLE
        primary.root.visibility = visibility
    }

    override fun setVisibilityPrimaryInstructionWayname(visibility: Int) {
        waynameVisible = visibility == View.VISIBLE
        if (!offRoute) updatePrimaryText()
    }

    override fun setVisibilitySecondaryInstruction(visibility: Int) {
        secondary.root.visibility = visibility
    }
}
