/*
 * Receiving side of a channel. receive and receiveCatching take a continuation, tryReceive takes
 * none, and cancel takes an optional cause.
 */
package app.channel;

import J4.d_2;

import java.util.concurrent.CancellationException;

/**
 * A receiver endpoint of the channel.
 */
public interface ReceiveChannel {

    Object receive(d_2 continuation);

    Object receiveCatching(d_2 continuation);

    Object tryReceive();

    ChannelIterator iterator();

    k5.f_2 getOnReceive();

    void cancel(CancellationException cause);
}
