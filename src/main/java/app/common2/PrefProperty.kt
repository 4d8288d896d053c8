/*
 * Lets any get/set pair serve as a Kotlin delegated property: reading calls the inherited get and
 * writing calls set, ignoring owner and property.
 */
package app.common2

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface PrefProperty : ReadWriteProperty<Any?, Any?>, ObjectValueSource {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.set(value)
    }

    fun set(value: Any?)
}
