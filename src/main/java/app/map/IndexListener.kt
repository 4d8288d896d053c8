package app.map

/**
 * Told the bounds of the track index range in which a dragged route marker may move. A null bound
 * means that side is open.
 */
interface IndexListener {
    fun onLowIndex(index: Int?)

    fun onHighIndex(index: Int?)
}
