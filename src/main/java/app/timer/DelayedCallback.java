/*
 * Invokes the stored callback each time getInterval is called, then returns -1; tag and debug flag
 * go to the superclass.
 */
package app.timer;

import kotlin.jvm.functions.Function0;

public final class DelayedCallback extends ContinentPurchases {
    final Function0 callback;

    public DelayedCallback(String tag, boolean isDebug, Function0 callback) {
        super(tag, isDebug);
        this.callback = callback;
    }

    @Override
    public long getInterval() {
        callback.invoke();
        return -1L;
    }
}
