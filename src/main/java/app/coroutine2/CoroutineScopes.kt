// the functions below rely on internal declarations of kotlinx.coroutines and the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN as COMPLETING_WAITING
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts a coroutine with receiver specified without suspending current coroutine.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion:Continuation<T>) {
    // probeCoroutineCreated returns the continuation that is resumed from here on, which debug
    // probes may wrap, so every later step uses actual and not completion.
    val actual = probeCoroutineCreated(completion)
    val result = try {
        val context = actual.context
        // The coroutine's thread context elements are installed only for the synchronous start,
        // and the finally block restores the previous state even when the block throws.
        val oldState = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actual)
            // Runs the block on the current thread up to its first suspension and returns either
            // COROUTINE_SUSPENDED or the block's final value.
            startCoroutineUninterceptedOrReturn(receiver, actual)
        }
        finally {
            restoreThreadContext(context, oldState)
        }
    }
    catch (e:Throwable) {
        // An exception from the synchronous part completes the continuation with a failure instead
        // of propagating to the caller.
        actual.resumeWith(Result.failure(e))
        return
    }

    // On suspension the block resumes completion by itself later, so resuming here would complete
    // it twice.
    if (result === COROUTINE_SUSPENDED) return // do nothing -- it suspended
    @Suppress("UNCHECKED_CAST")
    actual.resumeWith(Result.success(result as T))
}

/**
 * Returns COROUTINE_SUSPENDED when the caller must suspend, otherwise the block's unboxed result,
 * and throws the cause when the scope ends exceptionally.
 */
internal fun <T, R> ScopeCoroutine<T>.runScopedBlock(receiver: R, block:suspend R.()->T) : Any?{
    val crashed: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
    catch(ex: Throwable) {
        // The exception is wrapped as a completion state so it passes through makeCompletingOnce
        // like a normal result.
        CompletedExceptionally(ex)
    }
    return when {
        crashed === COROUTINE_SUSPENDED-> COROUTINE_SUSPENDED
        else -> {
            // makeCompletingOnce moves the scope to completing; COMPLETING_WAITING means children
            // are still running, so the caller suspends until they finish.
            when(val state = makeCompletingOnce(crashed)){
                COMPLETING_WAITING->COROUTINE_SUSPENDED
                is CompletedExceptionally->throw state.cause
                else->state.unboxState()
            }
        }
    }
}

/**
 * runs the block as another subscope over some coroutine. Handles a timeout scope termination.
 * @see runScopedBlock
 */
internal fun <T, R> ScopeCoroutine<T>.runWithTimeoutScope(receiver:R, block:suspend R.()->T) : Any?{
    val crashed: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
    catch(ex: Throwable) {
        CompletedExceptionally(ex)
    }
    return when {
        crashed === COROUTINE_SUSPENDED-> COROUTINE_SUSPENDED
        else -> {
            when(val state = makeCompletingOnce(crashed)){
                COMPLETING_WAITING->COROUTINE_SUSPENDED
                else-> {
                    if(state is CompletedExceptionally ) {
                        val cause = state.cause
                        // Only a timeout raised for this very coroutine counts as its own; a
                        // timeout from any other coroutine is rethrown as is.
                        if(cause is TimeoutCancellationException
                        && cause.coroutine === this
                    ) {

                            // For its own timeout, the block's outcome wins over the timeout: the
                            // block's exception is thrown if it threw, otherwise its raw value is
                            // returned.
                            if(crashed is CompletedExceptionally) {
                                throw crashed.cause
                            }
                            return crashed
                        }
                        throw cause
                    }
                    state.unboxState()
                }
            }
        }
    }
}
