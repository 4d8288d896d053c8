/*
 * Adapts a getter lambda plus a setter into a PrefProperty; listItemProperty binds one list slot,
 * so each read and write goes to this[index] and throws when the index lies outside the list.
 */
package app.common2

fun (() -> Any?).propertyOf(
    setter: (value: Any?) -> Unit,
): PrefProperty {
    return object : PrefProperty {
        override fun get(): Any? {
            return this@propertyOf.invoke()
        }

        override fun set(value: Any?) {
            setter.invoke(value)
        }
    }
}

fun MutableList<Any?>.listItemProperty(index: Int): PrefProperty {
    return {
        this[index]
    }.propertyOf(
        setter = {
            this[index] = it
        },
    )
}
