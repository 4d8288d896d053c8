/*
 * A Runnable that, when run, cancels a Future that has neither completed nor been cancelled and
 * then runs an optional timeout action. If the future has already finished, running it has no
 * effect.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

public final class TimeoutCanceller implements Runnable {
    public final Future future;
    public final Runnable timeoutAction;

    public TimeoutCanceller(Future futureTask, Runnable runnable) {
        this.future = futureTask;
        this.timeoutAction = runnable;
    }

    // Cancels the task if it is still running and then runs the optional timeout action.
    @Override
    public final void run() {
        Future futureTask = this.future;
        if (!futureTask.isDone() && !futureTask.isCancelled()) {
            Runnable runnable = this.timeoutAction;

            // Passing true interrupts the thread running the task if it has already started.
            futureTask.cancel(true);
            zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");

            if (runnable != null)
                runnable.run();
        }

    }
}
