/*
 * Supplies shared defaults for immutable lists: membership tests derive from indexOf, iteration
 * opens a list iterator at index 0, and addAll, remove and removeAll return results instead of
 * changing this list.
 */
package collect.immutable

import T.c_2
import T.d_2
import T.f_2

/**
 * A base immutable list expand class
 */
abstract class AbstractImmutableList<E>
    : AbstractList<E>(), f_2<E> {

    override fun addAll(elements: Collection<E>): f_2<E> {
        return builder().apply {
            addAll(elements)
        }.build()
    }

    override fun subList(fromIndex: Int, toIndex: Int): d_2<E> {
        return c_2.a(this, fromIndex, toIndex)
    }

    /**
     * Relies on indexOf returning -1 for an absent element.
     */
    override fun contains(element: E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<E>): Boolean {
        return if (elements.isEmpty()) {
            true
        } else elements.all {
            contains(it)
        }
    }

    override fun iterator(): Iterator<E> {
        return listIterator()
    }

    override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }

    override fun remove(element: E): f_2<E> {
        val index = indexOf(element)
        // When the element is absent, this same instance is returned.
        return if (index != -1) {
            m(index)
        } else this
    }

    override fun removeAll(elements: Collection<E>): f_2<E> {
        return B {
            it in elements
        }
    }
}
