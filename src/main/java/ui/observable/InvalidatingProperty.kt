/*
 * Delegated property that stores a value and calls the invalidator only when a set changes it.
 */
package ui.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("unused")
class InvalidatingProperty<T>(private var value: T, private val invalidator: () -> Unit) :
    ReadWriteProperty<Any?, T> {
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Values are compared with equals, so setting an equal value does nothing.
        if (this.value != value) {
            this.value = value
            invalidator()
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }
}
