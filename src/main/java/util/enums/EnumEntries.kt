package util.enums

/**
 * The entries of one enum class as a list, in declaration order.
 */
public sealed interface EnumEntries<E : Enum<E>> : List<E>
