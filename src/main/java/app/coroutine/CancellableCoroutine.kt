/*
 * Wraps a continuation in a coroutine that is also a coroutine stack frame. Each completion state
 * passes through C_2.a before it reaches the continuation, either directly or through h_2.b.
 */
package app.coroutine

import J4.d_2
import J4.g_2
import K4.b_2
import c5.C_2
import c5.a_2
import app.coroutine.h_2
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class CancellableCoroutine(
    context: g_2,
    @JvmField val continuation: d_2,
) : a_2(context, true, true), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun t0(): Boolean = true

    override fun a1(state: Any?) {
        continuation.resumeWith(C_2.a(state, continuation))
    }

    override fun y(state: Any?) {
        h_2.b(
            b_2.c(continuation),
            C_2.a(state, continuation)
        )
    }
}
