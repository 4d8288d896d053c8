/*
 * ChannelBase subclass, built with both superclass flags true, whose b1 and c1 close the delegate
 * channel. b1 closes with the failure cause, and passes cause and context to K_2.a only when that
 * close returns false and handled is false. c1 closes with no cause.
 */
package app.channel;

import F4.I_2;

import c5.K_2;

final class ActorCoroutine extends ChannelBase implements ActorScope {

    public ActorCoroutine(J4.g_2 parentContext, Channel channel) {
        super(parentContext, channel, true, true);
    }

    @Override
    protected void b1(Throwable cause, boolean handled) {
        if (!getDelegate().close(cause) && !handled) {
            K_2.a(this.getContext(), cause);
        }
    }

    @Override
    public void c1(Object value) {
        cancelChannel((I_2)value);
    }

    protected void cancelChannel(I_2 cause) {
        SendChannel.SendChannelDefaults.close$default(getDelegate(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
