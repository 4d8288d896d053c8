/*
 * Wraps team and membership tasks in suspend functions. Each method reads the Context from a weak
 * reference and, if it has been collected, returns a fixed fallback: false, null, an empty list or
 * a failed OperationResult. Otherwise it builds one task on Dispatchers.IO, calls execute() and
 * checks isSuccess before reading the task's data. Calls share nothing but that reference, so they
 * can run in any order; only joinTeam chains two tasks.
 */
package app.contest2

import android.content.Context
import app.contest.ContestWrapper
import app.contest.MemberInfo
import app.contest.TeamMessage
import app.contest.TeamWrapper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RosterRepository(context: Context) {

    /**
     * A weak reference does not keep the Context alive, so every method has a path that returns
     * its fallback without running a task.
     */
    private val contextRef = WeakReference(context)

    suspend fun confirmMembership(teamId: Int, memberId: Int): Boolean {
        val context = contextRef.get() ?: return false
        return withContext(Dispatchers.IO) {
            val task = ConfirmTeamMembershipTask(context, teamId, memberId)
            task.execute()
            task.isSuccess
        }
    }

    /**
     * Returns null in three cases that callers cannot tell apart: the Context is gone, the join
     * fails, or the contest lookup fails after a successful join.
     */
    suspend fun joinTeam(teamId: Int, contestId: Int): ContestWrapper? {
        val context = contextRef.get() ?: return null
        return withContext(Dispatchers.IO) {
            val joinTask = JoinTeamTask(context, teamId)
            joinTask.execute()
            if (!joinTask.isSuccess) return@withContext null

            // Runs only after the join succeeded, so a failed join never triggers the lookup;
            // contestId is used only here.
            val findTask = FindContestTask(context, contestId)
            findTask.execute()
            if (!findTask.isSuccess) return@withContext null

            findTask.contest
        }
    }

    suspend fun leaveTeam(teamId: Int): Boolean {
        val context = contextRef.get() ?: return false
        return withContext(Dispatchers.IO) {
            val task = LeaveTeamTask(context, teamId)
            task.execute()
            task.isSuccess
        }
    }

    /**
     * Passes an empty filter and the caller's offset, where searchMembers passes the filter text
     * and 0; a failed task gives the same empty list as an empty result.
     */
    suspend fun findMembers(teamId: Int, offset: Int, includeInactive: Boolean): List<MemberInfo> {
        val context = contextRef.get() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            val task = FindMembersByTeamTask(context, teamId, offset, 20, "", includeInactive)
            task.execute()
            if (task.isSuccess) task.getMembers() else emptyList()
        }
    }

    /**
     * On failure this returns null instead of an empty list, so a failed load stays
     * distinguishable from an empty successful one.
     */
    suspend fun loadTeamMessages(teamId: Int): List<TeamMessage>? {
        val context = contextRef.get() ?: return null
        return withContext(Dispatchers.IO) {
            val task = FindTeamMessagesTask(context, teamId)
            task.execute()
            if (task.isSuccess) task.getMessages() else null
        }
    }

    suspend fun loadTeams(
        contestId: Int, topLevelId: Int, categoryId: Int, offset: Int
    ): List<TeamWrapper> {
        val context = contextRef.get() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            // A positive topLevelId selects the top-level lookup and contestId is then ignored;
            // for example, topLevelId 0 with contestId 7 queries contest 7 through FindTeamsTask.
            if (topLevelId > 0) {
                val task = FindTeamsByTopLevelTask(
                    context, topLevelId, categoryId, offset, 20, ""
                )
                task.execute()
                if (task.isSuccess) task.getTeams() else emptyList()
            } else {
                val task = FindTeamsTask(
                    context, contestId, categoryId, offset, 20, ""
                )
                task.execute()
                if (task.isSuccess) task.getTeams() else emptyList()
            }
        }
    }

    suspend fun searchMembers(
        teamId: Int, filter: String, includeInactive: Boolean
    ): List<MemberInfo> {
        val context = contextRef.get() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            val task = FindMembersByTeamTask(
                context, teamId, 0, 20, filter, includeInactive
            )
            task.execute()
            if (task.isSuccess) task.getMembers() else emptyList()
        }
    }

    suspend fun searchTeams(
        contestId: Int, topLevelId: Int, categoryId: Int, filter: String
    ): List<TeamWrapper> {
        val context = contextRef.get() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            if (topLevelId > 0) {
                // Same split as loadTeams, but with the filter text and 0 where loadTeams passes
                // offset.
                val task = FindTeamsByTopLevelTask(
                    context, topLevelId, categoryId, 0, 20, filter
                )
                task.execute()
                if (task.isSuccess) task.getTeams() else emptyList()
            } else {
                val task = FindTeamsTask(
                    context, contestId, categoryId, 0, 20, filter
                )
                task.execute()
                if (task.isSuccess) task.getTeams() else emptyList()
            }
        }
    }

    /**
     * A missing Context yields an empty message, a failed task carries its errorMessage, and
     * success always has an empty message.
     */
    suspend fun sendMessage(
        teamId: Int, message: String
    ): OperationResult {
        val context = contextRef.get() ?: return OperationResult(false, "")
        return withContext(Dispatchers.IO) {
            val task = SendTeamMessageTask(context, teamId, message)
            task.execute()
            if (!task.isSuccess) return@withContext OperationResult(false, task.errorMessage)
            OperationResult(true, "")
        }
    }

    companion object {}
}
