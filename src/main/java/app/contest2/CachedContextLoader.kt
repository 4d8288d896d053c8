package app.contest2

import android.content.Context
import app.contest.ContestWrapper
import app.units.ApiResponseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Runs contest tasks on the IO dispatcher, holding the context weakly.
 */
class CachedContextLoader(context: Context) {
    /**
     * Held weakly so a pending load does not keep the context alive; once it is collected, each
     * method returns its fallback instead of running a task.
     */
    private val contextRef = WeakReference(context)

    /**
     * Runs [JoinContestTask] for the contest and returns its result.
     */
    suspend fun joinContest(contestId: Int): ApiResponseStatus {
        val ctx = contextRef.get() ?: return ApiResponseStatus.EMPTY
        return joinContestWithContext(ctx, contestId)
    }

    /**
     * Runs [LeaveContestTask] for the contest and returns whether it succeeded.
     */
    suspend fun leaveContest(contestId: Int): Boolean {
        val ctx = contextRef.get() ?: return false
        return leaveContestInternal(ctx, contestId)
    }

    /**
     * Finds the contest; null if the request failed or the context is gone.
     */
    suspend fun findContest(contestId: Int): ContestWrapper? {
        val ctx = contextRef.get() ?: return null
        return findContestInternal(ctx, contestId)
    }

    /**
     * The task's execute() runs on the IO dispatcher, so the caller's thread is never blocked by
     * the request.
     */
    private suspend fun joinContestWithContext(ctx: Context, contestId: Int): ApiResponseStatus = withContext(Dispatchers.IO) {
        val task = JoinContestTask(ctx, contestId)
        task.execute()
        task.result
    }

    private suspend fun leaveContestInternal(ctx: Context, contestId: Int): Boolean = withContext(Dispatchers.IO) {
        val task = LeaveContestTask(ctx, contestId)
        task.execute()
        task.isSuccess
    }

    private suspend fun findContestInternal(ctx: Context, contestId: Int): ContestWrapper? = withContext(Dispatchers.IO) {
        val task = FindContestTask(ctx, contestId)
        task.execute()
        // A failed request yields null, the same as a collected context, so callers cannot tell
        // the two apart.
        if (task.isSuccess) task.contest else null
    }
}
