/*
 * Wraps a generated Contest model for the UI, converting its start and end seconds to Dates,
 * replacing null strings with "" and null flags with a fixed default per flag. Callers store the
 * user's membership in selection, which selectedTeam and isTeamModificationAllowed read, and
 * isOpenForTeams reads through the latter, to resolve the chosen team and whether teams may still
 * change. Dates, uid and controlQuestion are fixed at construction, while every other property
 * reads the model each time.
 */
package app.contest

import android.content.Context
import io.swagger.client.model.Contest
import java.io.Serializable
import java.util.Date

class ContestWrapper(private val contest: Contest) : Serializable {
    /**
     * Seconds times 1000L gives milliseconds; for example, 90 becomes 90000.
     */
    val startDate = Date(contest.startTime.toInt() * 1000L)

    val endDate = Date(contest.endTime.toInt() * 1000L)

    val uid: Int = contest.uid.toInt()

    /**
     * Set by callers after construction; it is left out of hashCode, so changing it keeps the hash
     * stable.
     */
    var selection: MemberInfo? = null

    var selectedTeamId: Int? = null

    /**
     * The context is not used; the model title is returned as is.
     */
    fun getDisplayTitle(context: Context): String = contest.title

    val imageUrl: String
        get() = contest.imageUrl ?: ""

    val description: String
        get() = contest.description ?: ""

    val link: String
        get() = contest.link ?: ""

    val headerImageUrl: String
        get() = contest.headerImageUrl ?: ""

    val isStarted: Boolean
        get() = if ((contest.isIsStarted() != null)) contest.isIsStarted() else true

    val isFinished: Boolean
        get() = if ((contest.isIsFinished() != null)) contest.isIsFinished() else false

    /**
     * maxMembers can be null
     */
    val maxMembers: Int?
        get() = contest.maxMembers

    val currentMemberCount: Int?
        get() = contest.currentMemberCount

    val globalHeatmapUrl: String
        get() = contest.globalHeatmapUrl ?: ""

    val isTeamHeatmapEnabled: Boolean
        get() = if ((contest.isIsTeamHeatmapEnabled() != null)) contest.isIsTeamHeatmapEnabled() else false

    val isTeamsAvailable: Boolean
        get() = if ((contest.isTeamsAvailable() != null)) contest.isTeamsAvailable() else false

    /**
     * Unlike most flags here, team creation defaults to allowed when missing.
     */
    val isCreateTeamsEnabled: Boolean
        get() = if ((contest.isIsCreateTeamsEnabled() != null)) contest.isIsCreateTeamsEnabled() else true

    val rulesPageLink: String
        get() = contest.rulesPageLink ?: ""

    val isHeatmapEnabled: Boolean
        get() = if ((contest.isIsHeatmapEnabled() != null)) contest.isIsHeatmapEnabled() else false

    val controlQuestion = if (contest.controlQuestion != null) ControlQuestionInfo(contest.controlQuestion) else null

    val isUseAllWays: Boolean
        get() = if ((contest.isUseAllWays() != null)) contest.isUseAllWays() else false

    val isMemberCategoriesAvailable: Boolean
        get() = if ((contest.isMemberCategoriesAvailable() != null)) contest.isMemberCategoriesAvailable() else false

    val isTeamCategoriesAvailable: Boolean
        get() = if ((contest.isTeamCategoriesAvailable() != null)) contest.isTeamCategoriesAvailable() else false

    val isTopLevelsAvailable: Boolean
        get() = if ((contest.isTopLevelsAvailable() != null)) contest.isTopLevelsAvailable() else false

    val categoryHint: String?
        get() = contest.categoryHint

    val topLevelHint: String?
        get() = contest.topLevelHint

    val selectedTeam: TeamWrapper?
        get() {
            if (selection != null) {
                val m = selection
                // Only a member with a valid role gets a team: the one whose uid equals
                // firstTeamRank; no match or no teams gives null.
                if (m?.isRoleValid == true) {
                    return m.teams?.find { t ->
                        t.uid == m.firstTeamRank
                    }
                }
            }
            return null
        }

    val isUserCreated: Boolean
        get() = if (contest.isIsUserCreated() != null) contest.isIsUserCreated() == true else false

    /**
     * Both the contest switch and the top-level rule taken from selection must allow changes.
     */
    val isOpenForTeams: Boolean
        get() = isCreateTeamsEnabled && isTeamModificationAllowed

    fun isFull(): Boolean {
        // A missing limit means unlimited and a missing count counts as 0; Elvis binds tighter
        // than <=, so a limit of 50 with 50 members is full, while no limit is full only at
        // Int.MAX_VALUE members.
        val max = maxMembers ?: Int.MAX_VALUE
        return max <= currentMemberCount ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ContestWrapper

        // Compares many derived values, while hashCode uses only contest and uid; objects equal
        // here always share those two, so equal objects hash alike.
        if (contest != that.contest) return false
        if (selection != that.selection) return false
        if (controlQuestion != that.controlQuestion) return false
        if (selectedTeamId != that.selectedTeamId) return false
        if (isStarted != that.isStarted) return false
        if (isFinished != that.isFinished) return false
        if (currentMemberCount != that.currentMemberCount) return false
        if (isOpenForTeams != that.isOpenForTeams) return false
        if (isFull() != that.isFull()) return false
        if (startDate != that.startDate) return false
        if (endDate != that.endDate) return false
        return uid == that.uid
    }

    override fun hashCode(): Int {
        var result = contest.hashCode()
        result = 31 * result + uid
        return result
    }

    override fun toString(): String {
        return contest.title
    }

    val isReselectionOfWays: Boolean
        get() = if ((contest.isReselectionOfWays() != null)) contest.isReselectionOfWays() else false

    /**
     * a top level that forbids modification overrides the contest setting
     */
    val isTeamModificationAllowed: Boolean
        get() {
            val teamSelected = selection
            val topLevel = teamSelected?.topLevel
            if (topLevel != null && !topLevel.isTeamModificationAllowed) {
                return false
            }

            // With no blocking top level, a missing contest flag allows modification.
            return contest.isIsTeamModificationAllowed() ?: true
        }

    val isSendTeamMessagesAllowed: Boolean
        get() = if (contest.isIsSendTeamMessagesAllowed() != null) contest.isIsSendTeamMessagesAllowed() == true else false

    val isTeamMessagesAvailable: Boolean
        get() = if (contest.isTeamMessagesAvailable() != null) contest.isTeamMessagesAvailable() == true else false

    val isSendTeamMessagesAllowedByMembers: Boolean
        get() = if (contest.isIsSendTeamMessagesAllowedByMembers() != null) contest.isIsSendTeamMessagesAllowedByMembers() == true else false

    /**
     * Public is assumed when the model leaves it out.
     */
    val isPublicContest: Boolean
        get() = if (contest.isIsPublicContest() != null) contest.isIsPublicContest() else true

    val isTeamCaptainJoinMemberConfirmation: Boolean
        get() = if (contest.isTeamCaptainJoinMemberConfirmation() != null) contest.isTeamCaptainJoinMemberConfirmation() == true else false

    companion object {}
}
