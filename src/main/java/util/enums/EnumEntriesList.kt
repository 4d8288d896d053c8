package util.enums

import java.io.Serializable

/**
 * List backed by the array of enum entries. `contains`, `indexOf` and `lastIndexOf` run in
 * constant time via the [Enum.ordinal] property.
 */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) :
    AbstractList<E>(),
    EnumEntries<E>,
    Serializable {
    override val size: Int
        get() = entries.size

    /**
     * An entry counts as present only if the slot at its ordinal holds that same instance; an
     * ordinal past the end gives false, not an exception.
     */
    fun containsEntry(element: E): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun contains(element: E): Boolean = containsEntry(element)

    fun indexOfEntry(element: E): Int = element.ordinal.takeIf { entries.getOrNull(it) === element } ?: -1

    /**
     * Each entry occurs exactly once, so its first and last index are the same.
     */
    fun lastIndexOfEntry(element: E): Int = indexOf(element)

    override fun indexOf(element: E): Int = indexOfEntry(element)

    override fun lastIndexOf(element: E): Int = lastIndexOfEntry(element)
}
