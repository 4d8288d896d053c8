/*
 * Models the three states a heatmap widget can show: an encoded image, loading, or unavailable. It
 * is a serializable sealed type so it can be stored as JSON and read back.
 */
package org.mibevel.lib.widgets.heatmap

import kotlinx.serialization.Serializable

@Serializable
sealed interface Heatmap {
    @Serializable
    class Available(val image: ByteArray) : Heatmap {
        /**
         * Equality and hashing use the array contents because ByteArray compares by identity. This
         * way two decoded copies of the same image are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Available

            return image.contentEquals(other.image)
        }

        override fun hashCode(): Int {
            return image.contentHashCode()
        }

        override fun toString(): String {
            return "Available(image=${image.contentToString()})"
        }
    }

    @Serializable
    object Loading : Heatmap

    @Serializable
    object Unavailable : Heatmap
}
