package app.concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.atomic.AtomicReference

internal object SingleFlight {

    class JobSlot(val job: Job?, val value: Any?)

    inline fun createSlot(): AtomicReference<JobSlot?> =
        AtomicReference<JobSlot?>(null).wrapSlot()

    inline fun AtomicReference<JobSlot?>.wrapSlot(): AtomicReference<JobSlot?> = this

    /**
     * Null when no call holds the slot.
     */
    inline fun AtomicReference<JobSlot?>.currentValue(): Any? = get()?.value

    suspend fun AtomicReference<JobSlot?>.runSingleFlight(
        create: (CoroutineScope) -> Any?,
        action: suspend (Any?) -> Any?,
    ): Any? = coroutineScope {
        // create runs before the slot is published, so currentValue never sees a half-built value.
        val slot = JobSlot(job = coroutineContext.job, value = create(this))
        // Publish this call's slot first, then cancel and wait for whichever call held it before.
        getAndSet(slot)?.job?.cancelAndJoin()
        try {
            action(slot.value)
        } finally {
            // Release the slot only if this invocation still owns it. If another call replaced
            // it before finally runs, compareAndSet fails and the newer owner keeps its value.
            compareAndSet(slot, null)
        }
    }

}
