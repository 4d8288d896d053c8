/*
 * Chooses the channel class from a capacity and an overflow strategy. SUSPEND gives a
 * BufferedChannel, except at capacity -1, and Integer.MAX_VALUE gives one with any strategy. Every
 * other case gives an OverflowChannel. The mask overload fills in defaulted arguments and then
 * calls the first method.
 */
package app.channel;

import R4.l_2;

public abstract class Channels {

    /**
     * Creates a channel for the given capacity and overflow strategy.
     * Capacity -2 uses the default buffer size, -1 a single-element buffer that drops the oldest element.
     */
    public static Channel createChannel(
        int capacity,
        BufferOverflow onBufferOverflow,
        l_2 onUndeliveredElement
    ) {
        Channel channel;
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity == 0) {
                    // Capacity 0 stays 0 only with SUSPEND. A dropping strategy is raised to one
                    // slot, so (0, DROP_LATEST) becomes OverflowChannel(1, DROP_LATEST).
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        channel = new BufferedChannel(0, onUndeliveredElement);
                    } else {
                        channel = new OverflowChannel(1, onBufferOverflow, onUndeliveredElement);
                    }
                } else
                if (capacity != Integer.MAX_VALUE) {
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        channel = new BufferedChannel(capacity, onUndeliveredElement);
                    } else {
                        channel = new OverflowChannel(capacity, onBufferOverflow, onUndeliveredElement);
                    }
                } else {
                    // Integer.MAX_VALUE always yields a BufferedChannel, and onBufferOverflow is
                    // not consulted.
                    channel = new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement);
                }
            } else {
                // Capacity -1 takes only SUSPEND as the requested strategy; (-1, DROP_LATEST)
                // throws IllegalArgumentException.
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    throw new IllegalArgumentException(
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    );
                }
                channel = new OverflowChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
            }
        } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
            channel = new BufferedChannel(Channel.COMPANION.getDefaultBufferSize(), onUndeliveredElement);
        } else {
            // Capacity -2 with a dropping strategy skips the default size, so (-2, DROP_OLDEST)
            // becomes OverflowChannel(1, DROP_OLDEST).
            channel = new OverflowChannel(1, onBufferOverflow, onUndeliveredElement);
        }
        return channel;
    }

    // Replaces each argument whose bit is set in mask by its default value.
    public static Channel createChannel(int capacity, BufferOverflow onBufferOverflow, l_2 onUndeliveredElement, int mask, Object marker) {
        // Bit 1 resets capacity to 0, bit 2 resets the strategy to SUSPEND, and bit 4 resets the
        // handler to null. For example, mask 7 yields BufferedChannel(0, null).
        int capacity_ = ((mask & 1) != 0) ? 0 : capacity;
        BufferOverflow onBufferOverflow_ = ((mask & 2) != 0) ? BufferOverflow.SUSPEND : onBufferOverflow;
        l_2 onUndeliveredElement_ = ((mask & 4) != 0) ? null : onUndeliveredElement;
        return createChannel(capacity_, onBufferOverflow_, onUndeliveredElement_);
    }
}
