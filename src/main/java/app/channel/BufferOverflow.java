/*
 * Strategies that Channels.createChannel uses to choose between a suspending and a dropping
 * channel.
 */
package app.channel;

import L4.b_2;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    private static final L4.a_2 entries = b_2.a(values());
}
