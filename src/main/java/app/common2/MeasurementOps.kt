/*
 * Multiplies a number by a unit's doubleValue, e.g. 3 times unit 2.5 gives Measurement(7.5).
 */
package app.common2

inline fun Number.timesUnit(unit: DoubleValueSource): Measurement {
    return unit.unitTimes(this)
}

fun DoubleValueSource.unitTimes(number: Number): Measurement {
    return Measurement(this.doubleValue * number.toDouble())
}
