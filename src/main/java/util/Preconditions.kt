/*
 * Two helpers that always throw IllegalArgumentException or IllegalStateException with the given
 * message.
 */
package util

fun checkArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun checkState(message: String) {
    throw IllegalStateException(message)
}
