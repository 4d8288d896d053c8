/*
 * Builds an EnumSet from exactly three values of one enum type.
 */
package app.common2

import java.util.EnumSet

inline fun <E : Enum<E>> enumSetOf(e1: E, e2: E, e3: E): EnumSet<E> {
    return EnumSet.of(e1, e2, e3)
}
