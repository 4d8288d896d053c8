/*
 * Iteration contract: hasNext takes a continuation argument, while next takes none.
 */
package app.channel;

import J4.d_2;

public interface ChannelIterator {

    Object hasNext(d_2 cont);

    Object next();
}
