/*
 * Lets a coroutine wait for a Play services Task without blocking. A task that has already
 * finished is answered at once. Otherwise the coroutine suspends until a completion listener
 * resumes it with the result, throws the task's exception, or cancels it.
 */
package app.exec

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the task is complete and returns its result
 */
suspend fun <T> Task<T>.await(): T = awaitInternal(this, null)

private suspend fun <T> awaitInternal(task: Task<T>, cancellationTokenSource: CancellationTokenSource?): T {
    // The fast path skips registering a listener. Success returns the result, failure rethrows the
    // task's own exception, and cancellation throws CancellationException.
    if (task.isComplete) {
        val e = task.exception
        return if (e == null) {
            // A cancelled task carries no exception, so it has to be checked apart from failure.
            if (task.isCanceled)
                throw CancellationException("Task $task was cancelled normally.")
            else {
                @Suppress("UNCHECKED_CAST")
                task.result as T
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor.INSTANCE, OnCompleteListener { completedTask ->
            val exception = completedTask.exception
            if (exception == null) {
                // cont.cancel() makes the suspended call throw CancellationException, matching the
                // fast path.
                if (completedTask.isCanceled) cont.cancel() else cont.resume(completedTask.result)
            } else {
                cont.resumeWithException(exception)
            }
        })
        // When a token source is supplied, cancelling the waiting coroutine also cancels that
        // source.
        cancellationTokenSource?.run { cont.invokeOnCancellation { cancellationTokenSource.cancel() } }
    }
}
