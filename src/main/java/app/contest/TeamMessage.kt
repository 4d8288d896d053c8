/*
 * Wraps a ContestTeamMessage as a serializable object whose fields fall back to defaults and whose
 * equality and hash rest on the message uid.
 */
package app.contest

import io.swagger.client.model.ContestTeamMessage
import java.io.Serializable

open class TeamMessage(private val teamMessage: ContestTeamMessage): Serializable {
    /**
     * A missing uid becomes -1, read once at construction.
     */
    open val uid: Int = teamMessage.uid ?: -1

    val content: String
        get() = teamMessage.content ?: ""

    val crDate
        get() = teamMessage.crDate ?: 0

    val creatorMemberName: String
        get() = teamMessage.creatorMemberName

    /**
     * Objekte sind gleich, wenn die uid die gleiche ist!
     *
     * @param other
     * @return
     */
    override fun equals(other: Any?): Boolean {
        // A uid of -1 never matches, so messages without a uid equal only themselves.
        return this === other || other != null
            && other is TeamMessage
            && other.uid != -1
            && other.uid ==  uid
    }

    override fun hashCode(): Int {
        return uid
    }

    override fun toString(): String {
        return content
    }

    companion object {}
}
