package app.channel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

abstract class ChannelKt {

    /**
     * Cancels the channel; a failure that is not a cancellation is wrapped as the cause.
     */
    public static final void cancelConsumedInternal(ReceiveChannel channel, Throwable cause) {
        CancellationException cause_;
        if (cause == null) {
            // A null cause stays null, so the channel chooses its own default.
            cause_ = null;
        } else if (cause instanceof CancellationException) {
            // Cancellations are passed through as they are, so they are not wrapped twice.
            cause_ = (CancellationException) cause;
        } else {
            cause_ = ExceptionsKt.CancellationException(
                "Channel was consumed, consumer had failed", cause
            );
        }
        channel.cancel(cause_);
    }
}
