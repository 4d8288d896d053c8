/*
 * Models what a contest ranking widget can show: still loading, unavailable, or a ranking with its
 * texts and image bytes. Every case is @Serializable, so the sealed hierarchy can be stored as
 * JSON and read back as the same case.
 */
package org.mibevel.lib.widgets.contest

import kotlinx.serialization.Serializable

@Serializable
sealed interface ContestRankingInfo {
    @Serializable
    object Loading : ContestRankingInfo

    @Serializable
    object Unavailable : ContestRankingInfo

    @Serializable
    class Available(
        val contestName: String,
        val rankingString: String,
        val distanceString: String?,
        val nextPlacementString: String?,
        val image: ByteArray
    ) : ContestRankingInfo {
        /**
         * Compares the image by content, because == on arrays compares references, so two
         * instances with equal bytes count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as Available

            if (contestName != other.contestName) return false
            if (rankingString != other.rankingString) return false
            if (distanceString != other.distanceString) return false
            if (nextPlacementString != other.nextPlacementString) return false
            if (!image.contentEquals(other.image)) return false

            return true
        }

        /**
         * Mixes the same five fields as equals, using contentHashCode for the image, so equal
         * instances hash alike; a null optional string adds 0 before the next multiply by 31.
         */
        override fun hashCode(): Int {
            var result = contestName.hashCode()
            result = 31 * result + rankingString.hashCode()
            result = 31 * result + (distanceString?.hashCode() ?: 0)
            result = 31 * result + (nextPlacementString?.hashCode() ?: 0)
            result = 31 * result + image.contentHashCode()
            return result
        }

        /**
         * contentToString prints the image bytes rather than the array's identity.
         */
        override fun toString(): String {
            return "Available(contestName=$contestName, rankingString=$rankingString, " +
                "distanceString=$distanceString, nextPlacementString=$nextPlacementString, " +
                "image=${image.contentToString()})"
        }
    }
}
