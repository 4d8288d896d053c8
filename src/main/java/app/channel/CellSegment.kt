/*
 * Holds a fixed block of channel cells, storing each cell's element and state side by side in one
 * atomic array. When a waiting sender or receiver is cancelled, it moves that cell's state to an
 * interrupted marker with compare-and-set. The winning caller then clears the element, may report
 * the slot as released to the channel, and passes an undelivered element to the channel's handler.
 */
package app.channel

import app.core.ChannelHandler
import app.coroutine.Segment
import app.coroutine.callUndeliveredElement
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class CellSegment(
    id: Long,
    prev: CellSegment?,
    private val channelOrNull: InstructionFormatter?,
    pointers: Int
) : Segment<CellSegment>(id, prev, pointers) {
    /**
     * Each cell uses two array slots: cell i keeps its element at 2i and its state at 2i+1, so
     * cell 3 uses slots 6 and 7.
     */
    private val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    /**
     * Uses !! on channelOrNull, so reading this throws NullPointerException when the segment was
     * built without a channel.
     */
    val channel: InstructionFormatter
        get() = channelOrNull!!

    override val maxSlots: Int get() = SEGMENT_SIZE

    fun getElement(index: Int) = cells[index * 2]

    private fun setElement(index: Int, value: Any?) {
        cells[index * 2] = value
    }

    fun storeElement(index: Int, value: Any?) {
        setElement(index, value)
    }

    fun getState(index: Int): Any? = cells[index * 2 + 1]

    fun setState(index: Int, value: Any?) {
        cells[index * 2 + 1] = value
    }

    fun casState(index: Int, from: Any?, to: Any?) = cells.compareAndSet(index * 2 + 1, from, to)

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Indexes from SEGMENT_SIZE up mark a sending waiter; subtracting SEGMENT_SIZE gives its
        // cell, while lower indexes are receivers on the same cell.
        val isSender = index >= SEGMENT_SIZE
        val i = if (isSender) index - SEGMENT_SIZE else index
        // The element is read before the loop so it can still be handed to the undelivered-element
        // handler after clearSlot has nulled it.
        val element = getElement(i)
        var state: Any? // State CAS loop
        while (true) {
            state = getState(i)
            when {
                state is ChannelHandler || state is WaiterEB -> {
                    val newState = if (isSender) INTERRUPTED_SEND else INTERRUPTED_RCV
                    // Only the caller whose CAS succeeds does the cleanup; a lost race rereads the
                    // state and checks the branches again.
                    if (casState(i, state, newState)) {
                        clearSlot(i)
                        // Passes !isSender, so the channel's onSlotReleased runs only for a
                        // cancelled receiver, while tryRemove runs for both.
                        releaseSlot(i, !isSender)
                        if (isSender) {
                            val onUndelivered = channel.onUndeliveredElement
                            if (onUndelivered != null) callUndeliveredElement(onUndelivered, element, context)
                        }
                        return
                    } // CAS failed, continue
                }
                // The request was already cancelled and its slot released; this path only drops the
                // element.
                state === INTERRUPTED_SEND || state === INTERRUPTED_RCV -> {
                    clearSlot(i)
                    if (isSender) {
                        val onUndelivered = channel.onUndeliveredElement
                        if (onUndelivered != null) callUndeliveredElement(onUndelivered, element, context)
                    }
                    return
                }
                state === RESUMING_BY_RCV || state === RESUMING_BY_EB -> {
                    // The cell is being resumed concurrently; retry.
                    continue
                }
                // Finished, poisoned or empty cells need no cleanup, so cancellation leaves them
                // untouched.
                state === DONE_RCV || state === POISONED || state === EMPTY -> {
                    return
                }
                state === BROKEN -> {
                    return
                }
                else -> error("unexpected state: $state")
            }
        }
    }

    fun exchangeState(index: Int, value: Any?): Any? = cells.getAndSet(index * 2 + 1, value)

    fun takeElement(index: Int): Any? {
        val value = getElement(index)
        clearSlot(index)
        return value
    }

    fun clearSlot(index: Int) = setElement(index, null)

    fun releaseSlot(index: Int, sender: Boolean) {
        // Converts the local index to a channel-wide cell number, segment id times SEGMENT_SIZE
        // plus index, before notifying the channel.
        if (sender) channel.onSlotReleased(this.id * SEGMENT_SIZE + index)
        tryRemove()
    }
}
