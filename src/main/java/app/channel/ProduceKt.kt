package app.channel

import app.core.CancellableContinuationImpl
import app.core.CoroutineScope
import app.core.CoroutineStart
import app.core.Job
import app.core.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Suspends until the producer's channel is closed, then invokes [block].
 * [block] also runs when the wait ends with an exception.
 */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit /* = kotlin.Function0<kotlin.Unit> */ ) {
    // Fails fast unless the calling coroutine's Job is this producer itself.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val cancellable = CancellableContinuationImpl<Unit>(continuation.intercepted(), 1)
            cancellable.initCancellability()
            // The wait ends only when the channel closes or the continuation is cancelled.
            invokeOnClose { cancellable.resume(Unit) }
            // Returns the result directly if the channel already closed, otherwise suspends.
            cancellable.getResult()
        }
    } finally {
        // In finally, so block runs after a normal close and also after cancellation or failure.
        block.invoke()
    }
}

/**
 * Launches a new coroutine that produces values by sending them to a channel
 * and returns that channel for receiving.
 *
 * @param context additional context of the coroutine.
 * @param capacity capacity of the channel's buffer (no buffer by default).
 * @param block the coroutine code
 */
fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> =
    produceImpl(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block)

fun <E> CoroutineScope.produceImpl(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    // The channel's buffer size and overflow policy are fixed here, before the coroutine exists.
    val channel = Channels.createChannel(capacity, onBufferOverflow, null)
    val newContext = newCoroutineContext(context)
    val coroutine = ActorCoroutine<E>(newContext, channel)
    // Attached before start, so the handler sees even a coroutine that completes at once.
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine is returned as the receive side, so receivers read from the channel the block
    // sends to.
    return coroutine
}
