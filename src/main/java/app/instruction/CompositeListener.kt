/*
 * Forwards each InstructionListener call to every registered listener, in the order they were
 * added, so several displays can follow one navigation source. addListener ignores a listener that
 * is already present. removeListener on an absent listener does nothing, so registering and
 * unregistering are idempotent. Listeners stay strongly referenced until they are removed.
 */
package app.instruction

import android.view.View

/**
 * A convenient way to propagate notification events to more than one listener.
 */
class CompositeListener : InstructionListener {
    /**
     * The order of this list is the dispatch order. A callback must not add or remove listeners,
     * because the loops iterate this ArrayList directly and would throw
     * ConcurrentModificationException.
     */
    private val listeners = ArrayList<InstructionListener>()

    override fun onShow() {
        for (listener in listeners) {
            listener.onShow()
        }
    }

    fun addListener(instructionInterface: InstructionListener) {
        // The check uses the listener's equals and is linear in the number of listeners. It keeps
        // a listener from receiving every event twice.
        if (instructionInterface in listeners) {
            return
        }

        listeners.add(instructionInterface)
    }

    override fun onHide() {
        for (listener in listeners) {
            listener.onHide()
        }
    }

    fun removeListener(instructionInterface: InstructionListener) {
        // Removes only the first match, which is the only one because addListener rejects
        // duplicates.
        listeners.remove(instructionInterface)
    }

    override fun showInstruction(action: Instruction.TurnAction,
                                 arrow: InstructionListener.ArrowDirection?,
                                 roundaboutExit: Int?) {
        for (listener in listeners) {
            listener.showInstruction(action, arrow, roundaboutExit)
        }
    }

    override fun onStop() {
        for (listener in listeners) {
            listener.onStop()
        }
    }

    override fun onClear() {
        for (listener in listeners) {
            listener.onClear()
        }
    }

    override fun updateInstruction(action: Instruction.TurnAction, distance: Int,
                                   arrow: InstructionListener.ArrowDirection?,
                                   roundaboutExit: Int?) {
        for (listener in listeners) {
            listener.updateInstruction(action, distance, arrow, roundaboutExit)
        }
    }

    override fun onReset() {
        for (listener in listeners) {
            listener.onReset()
        }
    }

    /**
     * The three values pass through unchanged, so each child applies its own interpretation of
     * relative and absolute bearing.
     */
    override fun onBearingChanged(relativeBearing: Float, absoluteBearing: Float, distance: Float) {
        for (listener in listeners) {
            listener.onBearingChanged(relativeBearing, absoluteBearing, distance)
        }
    }

    /**
     * Every child receives the same click listener instance.
     */
    override fun setInstructionViewOnClickListener(listener: View.OnClickListener) {
        for (instructionListener in listeners) {
            instructionListener.setInstructionViewOnClickListener(listener)
        }
    }

    override fun setPrimaryInstructionDistance(distance: Int) {
        for (listener in listeners) {
            listener.setPrimaryInstructionDistance(distance)
        }
    }

    override fun setPrimaryInstructionWayname(wayname: String) {
        for (listener in listeners) {
            listener.setPrimaryInstructionWayname(wayname)
        }
    }

    override fun setVisibilityPrimaryInstruction(visibility: Int) {
        for (listener in listeners) {
            listener.setVisibilityPrimaryInstruction(visibility)
        }
    }

    override fun setVisibilityPrimaryInstructionWayname(visibility: Int) {
        for (listener in listeners) {
            listener.setVisibilityPrimaryInstructionWayname(visibility)
        }
    }

    override fun setVisibilitySecondaryInstruction(visibility: Int) {
        for (listener in listeners) {
            listener.setVisibilitySecondaryInstruction(visibility)
        }
    }
}
