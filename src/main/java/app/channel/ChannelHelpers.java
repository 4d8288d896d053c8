/*
 * Public entry that passes a consumed channel and its failure to ChannelKt.cancelConsumedInternal.
 */
package app.channel;

import kotlinx.coroutines.channels.ReceiveChannel;

public abstract class ChannelHelpers {

    public static final void cancelConsumed(ReceiveChannel receiveChannel, Throwable cause) {
        ChannelKt.cancelConsumedInternal(receiveChannel, cause);
    }
}
