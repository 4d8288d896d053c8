package app.instruction

import androidx.recyclerview.widget.DiffUtil

/**
 * One row of the roadbook: icon, text and distance to the next instruction, with the index of the
 * route point where it applies and the bearing before it.
 */
data class SimpleInstruction(
    val imageResource: Int,
    val instructionString: String,
    val distance: Int,
    val locationIndex: Int,
    val bearing: Double
) {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<SimpleInstruction>() {
            override fun areItemsTheSame(oldItem: SimpleInstruction, newItem: SimpleInstruction): Boolean =
                oldItem.locationIndex == newItem.locationIndex

            override fun areContentsTheSame(oldItem: SimpleInstruction, newItem: SimpleInstruction): Boolean =
                oldItem == newItem
        }
    }
}
