/*
 * Wraps an enum's entries array in a list returned as EnumEntries.
 */
@file:JvmName("EnumEntriesKt")

package util.enums

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
