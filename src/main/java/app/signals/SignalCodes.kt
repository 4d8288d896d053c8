/*
 * Wraps an Int in an inline value class, with shared zero and one instances in the companion.
 */
package app.signals

@JvmInline
value class SignalCodes(val value: Int) {

    companion object {
        private val ZERO = SignalCodes(0)
        private val ONE = SignalCodes(1)

        val one: SignalCodes
            get() = ONE

        val zero: SignalCodes
            get() = ZERO
    }
}
