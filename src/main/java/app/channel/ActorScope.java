/*
 * Adds getChannel to a type that is both an M_2 and a SendChannel.
 */
package app.channel;

import c5.M_2;

public interface ActorScope extends M_2, SendChannel {

    SendChannel getChannel();
}
