/*
 * Sending side of a channel. send takes a continuation, trySend takes none, close reports its
 * outcome as a boolean, and invokeOnClose registers a handler.
 */
package app.channel;

import J4.d_2;

/**
 * A sender endpoint of the channel.
 */
public interface SendChannel {

    Object send(Object element, d_2 continuation);

    Object trySend(Object element);

    boolean close(Throwable cause);

    boolean isClosedForSend();

    void invokeOnClose(R4.l_2 handler);

    public static abstract class SendChannelDefaults {

        public static boolean close$default(SendChannel channel, Throwable cause, int mask, Object marker) {
            // Any non-null marker is refused, so only calls that pass null reach close.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            // Bit 1 of the mask drops the given cause. For example, close$default(ch, x, 1, null)
            // calls close(null), as ActorCoroutine.cancelChannel does.
            Throwable cause_ = (mask & 1) != 0 ? null : cause;
            return channel.close(cause_);
        }
    }
}
