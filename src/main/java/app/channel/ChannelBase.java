/*
 * Lets a c5.a_2 subclass act as a Channel by handing sending, closing, iteration and receiving to
 * the delegate fixed at construction. Cancellation is the one path with its own steps: cancel
 * fills in a missing cause and calls O, which cancels the delegate and then calls G. Subclasses
 * such as ActorCoroutine reach the wrapped channel through getDelegate. getChannel hands out this
 * object, so callers go through these overrides.
 */
package app.channel;

import J4.d_2;

import c5.D0_2;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobCancellationException;

/**
 * Coroutine that forwards all channel operations to a delegate channel.
 */
public abstract class ChannelBase extends c5.a_2 implements Channel {

    private final Channel delegate;

    public ChannelBase(J4.g_2 parentContext, Channel delegate, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
        this.delegate = delegate;
    }

    @Override
    public void O(Throwable cause) {
        CancellationException cause_ = D0_2.T0(this, cause, null, 1, null);
        // The delegate is cancelled with the same exception that is then passed to G.
        delegate.cancel(cause_);
        G(cause_);
    }

    @Override
    public Object send(Object element, d_2 continuation) {
        return delegate.send(element, continuation);
    }

    @Override
    public Object trySend(Object element) {
        return delegate.trySend(element);
    }

    @Override
    public Object receive(d_2 continuation) {
        Object result = delegate.receive(continuation);
        K4.b_2.f();
        return result;
    }

    @Override
    public void invokeOnClose(R4.l_2 handler) {
        delegate.invokeOnClose(handler);
    }

    public final Channel getChannel() {
        // This returns the wrapper rather than the delegate, so cancel on the result still runs
        // the O path.
        return this;
    }

    @Override
    public k5.f_2 getOnReceive() {
        return this.delegate.getOnReceive();
    }

    protected final Channel getDelegate() {
        return this.delegate;
    }

    @Override
    public final void cancel(CancellationException cause) {
        // Returns at once when isCancelled already reports true, so a repeated cancel does nothing
        // here.
        if (this.isCancelled()) {
            return;
        }
        if (cause == null) {
            // A null cause, as from cancel(null), becomes a JobCancellationException that names
            // this object as its job.
            cause = new JobCancellationException(D0_2.t(this), null, this);
        }
        this.O((Throwable)cause);
    }

    @Override
    public Object tryReceive() {
        return this.delegate.tryReceive();
    }

    @Override
    public ChannelIterator iterator() {
        return this.delegate.iterator();
    }

    @Override
    public boolean close(Throwable cause) {
        return this.delegate.close(cause);
    }

    @Override
    public Object receiveCatching(d_2 continuation) {
        return this.delegate.receiveCatching(continuation);
    }

    @Override
    public boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }
}
