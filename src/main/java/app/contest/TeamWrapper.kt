/*
 * Wraps a generated ContestTeam model for team lists and rankings, replacing each missing value
 * with a fixed fallback: 0 for kilometre, time and count values, -1 for captain, category, role
 * and rank, and "" for the logo. Role checks compare the derived teamRole with 1, 2 or 3, and
 * topLevel wraps the model's top level in a new TopLevelInfo on each read.
 */
package app.contest

import android.content.Context
import io.swagger.client.model.ContestTeam
import java.io.Serializable

class TeamWrapper(private val team: ContestTeam) : Serializable {
    val uid: Int
        get() = team.uid.toInt()

    /**
     * The context is not used; the model name is returned as is.
     */
    fun getDisplayName(context: Context): String = team.name

    val logo: String
        get() = team.logo ?: ""

    /**
     * A null or non-positive captain id means no captain, whereas captainId maps only null to -1;
     * a stored 0 gives false here but 0 from captainId.
     */
    fun hasCaptain(): Boolean = (team.captainId ?: 0) > 0

    val captainId: Int
        get() = team.captainId ?: -1

    val totalKm: Float
        get() = team.totalKm ?: 0f

    val totalKmInsideBoundary: Float
        get() = team.totalKmInsideBoundary ?: 0f

    val kmPerMember: Float
        get() = team.kmPerMember ?: 0f

    val kmPerMemberInsideBoundary: Float
        get() = team.kmPerMemberInsideBoundary ?: 0f

    val totalKmProportional: Float
        get() = team.totalKmProportional ?: 0f

    val totalKmInsideBoundaryProportional: Float
        get() = team.totalKmInsideBoundaryProportional ?: 0f

    val kmPerMemberProportional: Float
        get() = team.kmPerMemberProportional ?: 0f

    val kmPerMemberInsideBoundaryProportional: Float
        get() = team.kmPerMemberInsideBoundaryProportional ?: 0f

    val totalDrivenTime: Float
        get() = team.totalDrivenTime ?: 0f

    val drivenTimePerMember: Float
        get() = team.drivenTimePerMember ?: 0f

    val categoryId: Int
        get() = team.categoryId ?: -1

    /**
     * A missing role becomes -1, so all three role checks below return false for it.
     */
    val teamRole: Int
        get() = team.teamRole ?: -1

    val rank: Int
        get() = team.rank ?: -1

    val numberOfMembers: Int
        get() = team.numberOfMembers ?: 0

    val numberOfCandidates: Int
        get() = team.numberOfCandidates ?: 0

    val topLevel: TopLevelInfo?
        get() = if (team.topLevel != null) TopLevelInfo(team.topLevel) else null

    fun isTeamRoleThree(): Boolean {
        return teamRole == 3
    }

    fun isTeamRoleTwo(): Boolean {
        return teamRole == 2
    }

    fun isTeamRoleOne(): Boolean {
        return teamRole == 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as TeamWrapper

        if (team != that.team) return false
        if (uid != that.uid) return false
        // Float values are compared with !=, so two NaN values count as different and make the
        // teams unequal.
        if (totalKm != that.totalKm) return false
        if (totalKmInsideBoundary != that.totalKmInsideBoundary) return false
        if (kmPerMember != that.kmPerMember) return false
        if (kmPerMemberInsideBoundary != that.kmPerMemberInsideBoundary) return false
        if (totalKmProportional != that.totalKmProportional) return false
        if (totalKmInsideBoundaryProportional != that.totalKmInsideBoundaryProportional) return false
        if (kmPerMemberProportional != that.kmPerMemberProportional) return false
        if (kmPerMemberInsideBoundaryProportional != that.kmPerMemberInsideBoundaryProportional) return false
        if (totalDrivenTime != that.totalDrivenTime) return false
        if (drivenTimePerMember != that.drivenTimePerMember) return false
        if (captainId != that.captainId) return false
        if (numberOfMembers != that.numberOfMembers) return false
        if (numberOfCandidates != that.numberOfCandidates) return false
        if (teamRole != that.teamRole) return false
        if (rank != that.rank) return false
        if (isTeamRoleTwo() != that.isTeamRoleTwo()) return false
        if (isTeamRoleOne() != that.isTeamRoleOne()) return false
        return isTeamRoleThree() == that.isTeamRoleThree()
    }

    /**
     * Uses only team and uid, both also checked by equals, so equal teams always hash alike.
     */
    override fun hashCode(): Int {
        var result = team.hashCode()
        result = 31 * result + uid
        return result
    }

    /**
     * Returns the model name, the same text getDisplayName gives.
     */
    override fun toString(): String {
        return team.name
    }

    companion object {}
}
