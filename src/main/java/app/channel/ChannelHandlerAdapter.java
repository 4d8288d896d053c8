/*
 * Adapts a c5.o_2 to b1_2 by passing each b(segment, index) call on unchanged.
 */
package app.channel;

import c5.b1_2;

import app.coroutine.z_2;

final class ChannelHandlerAdapter implements b1_2 {

    public final c5.o_2 delegate;

    public ChannelHandlerAdapter(c5.o_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void b(z_2 segment, int index) {
        delegate.b(segment, index);
    }
}
