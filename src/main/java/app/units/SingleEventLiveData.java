/*
 * Raises a pending flag in setValue and wraps every observer passed to observe in a lambda that
 * forwards a value only after clearing that flag, so each set is consumed once.
 */
package app.units;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each newly set value only once, to a single observer.
 */
public class SingleEventLiveData<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    private void dispatchIfPending(Observer<? super T> observer, T value) {
        // The atomic check-and-clear lets only the first wrapper to run forward a value. An
        // observer registered after the value was consumed gets nothing, since the flag is already
        // clear.
        if (this.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (this.hasActiveObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, value -> this.dispatchIfPending(observer, value));
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue runs.
        this.pending.set(true);
        super.setValue(value);
    }
}
