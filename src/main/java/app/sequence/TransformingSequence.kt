/*
 * Applies transformer lazily, once per next() call, to each element drawn from a fresh iterator of
 * source.
 */
package app.sequence

class TransformingSequence<T, R> (
    private val source: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val iterator = source.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next() = transformer(iterator.next())
    }
}
