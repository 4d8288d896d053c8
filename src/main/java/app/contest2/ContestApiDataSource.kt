package app.contest2

import android.content.Context
import app.contest.ContestWayWrapper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the ways a member recorded for a contest and switches whether each one counts.
 */
class ContestApiDataSource(context: Context) {

    /**
     * Held weakly; once the context is collected, each call returns its failure value without
     * running a task.
     */
    private val contextRef = WeakReference(context)

    /**
     * Finds a page of 20 ways of the member, starting at offset; null if the request failed.
     */
    suspend fun loadPage(memberId: Int, filter: String?, offset: Int): List<ContestWayWrapper>? {
        val context = contextRef.get() ?: return null
        return withContext(Dispatchers.IO) {
            val task = FindWaysByMemberTask(context, memberId, offset, 20, filter)
            task.execute()
            if (task.isSuccess) task.getWays() else null
        }
    }

    /**
     * Runs [UpdateWaySelectStateTask] for the contest way and returns whether it succeeded.
     */
    suspend fun setWaySelected(contestWayId: Int, selected: Boolean): Boolean {
        val context = contextRef.get() ?: return false
        return withContext(Dispatchers.IO) {
            val task = UpdateWaySelectStateTask(context, contestWayId, selected)
            task.execute()
            task.isSuccess
        }
    }
}
