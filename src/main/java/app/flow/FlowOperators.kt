package app.flow

/**
 * Drops null items, so the downstream collector may receive fewer values than the upstream emits.
 */
fun <T:Any> PagingFlow<T?>.filterNotNull(): PagingFlow<T> = object : PagingFlow<T> {
    override suspend fun collect(collector: PagingCollector<T>) {
        this@filterNotNull.collect(object : PagingCollector<T?> {
            override suspend fun emit(value: T?) {
                if (value != null) collector.emit(value)
            }
        })
    }
}

/**
 * Runs the action before passing each value on unchanged. If the action throws, that value is not
 * emitted and collection stops.
 */
fun <T> PagingFlow<T>.transform(transform: suspend (T) -> Unit): PagingFlow<T> = object : PagingFlow<T> {
    override suspend fun collect(collector: PagingCollector<T>) {
        this@transform.collect(object : PagingCollector<T> {
            override suspend fun emit(value: T) {
                transform(value)
                collector.emit(value)
            }
        })
    }
}

fun <T> PagingFlow<T>.withIndex(): PagingFlow<IndexedValue<T>> = object : PagingFlow<IndexedValue<T>> {
    override suspend fun collect(collector: PagingCollector<IndexedValue<T>>) {
        // The counter is local to collect, so every new collection starts again at 0.
        var index = 0
        this@withIndex.collect(object : PagingCollector<T> {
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
