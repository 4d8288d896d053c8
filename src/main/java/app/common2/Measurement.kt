/*
 * Wraps a double quantity ordered by its value; ratios divide by another measurement or by a
 * unit's doubleValue.
 */
package app.common2

data class Measurement(val quantity: Double) : Comparable<Measurement> {
    override fun compareTo(other: Measurement): Int {
        return this.quantity.compareTo(other.quantity)
    }

    fun ratioOf(other: Measurement): Double {
        return this.quantity / other.quantity
    }

    fun valueIn(other: DoubleValueSource): Double {
        return this.quantity / other.doubleValue
    }

    /**
     * The Int variants truncate toward zero, e.g. 7.0 over 2.0 gives 3.
     */
    fun intRatioOf(other: Measurement): Int {
        return this.ratioOf(other).toInt()
    }
    fun intValueIn(other: DoubleValueSource): Int {
        return this.valueIn(other).toInt()
    }

}
