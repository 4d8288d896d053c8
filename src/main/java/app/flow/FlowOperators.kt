/*
 * Supplies three Flow operators, each wrapping the upstream flow in an anonymous Flow whose
 * collect subscribes upstream and forwards values downstream. Nothing runs until collect is
 * called, and each collection restarts the upstream.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T:Any> Flow<T?>.filterNotNull(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@filterNotNull.collect(object : FlowCollector<T?> {
            override suspend fun emit(value: T?) {
                // Null values are dropped silently.
                if (value != null) collector.emit(value)
            }
        })
    }
}

fun <T> Flow<T>.transform(transform: suspend (T) -> Unit): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@transform.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The action finishes before the value passes on, and the value is not changed.
                transform(value)
                collector.emit(value)
            }
        })
    }
}

fun <T> Flow<T>.withIndex(): Flow<IndexedValue<T>> = object : Flow<IndexedValue<T>> {
    override suspend fun collect(collector: FlowCollector<IndexedValue<T>>) {
        // The counter is local to each collect call, so numbering restarts at 0 every time.
        var index = 0
        this@withIndex.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                val current = index++
                if (current < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                collector.emit(IndexedValue(current, value))
            }
        })
    }
}
