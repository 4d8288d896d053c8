/*
 * Exposes contest joining and top-level lookups as suspend functions. Each reads the Context
 * through a weak reference and runs one task per call on Dispatchers.IO, with no other shared
 * state.
 */
package app.contest2

import android.content.Context
import app.contest.TopLevelInfo
import app.units.ApiResponseStatus
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopLevelRepository(context: Context) {

    private val contextRef = WeakReference(context)

    /**
     * Returns the task's result status directly rather than a success flag, and
     * ApiResponseStatus.EMPTY when the Context has already been collected.
     */
    suspend fun joinContest(contestId: Int, topLevelId: Int): ApiResponseStatus {
        val context = contextRef.get() ?: return ApiResponseStatus.EMPTY
        return withContext(Dispatchers.IO) {
            val task = JoinContestTask(context, contestId, topLevelId)
            task.execute()
            task.result
        }
    }

    suspend fun getTopLevels(
        contestId: Int, offset: Int
    ): List<TopLevelInfo> {
        val context = contextRef.get() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            // Null filter here, while searchTopLevels passes text and always starts at offset 0.
            val task = FindTopLevelsTask(context, contestId, offset, 20, null, false)
            task.execute()
            if (task.isSuccess) task.getTopLevels() else emptyList()
        }
    }

    suspend fun searchTopLevels(
        contestId: Int, filter: String
    ): List<TopLevelInfo> {
        val context = contextRef.get() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            // Every search starts at offset 0 with the filter text, and passes the same final
            // false argument as getTopLevels.
            val task = FindTopLevelsTask(context, contestId, 0, 20, filter, false)
            task.execute()
            if (task.isSuccess) task.getTopLevels() else emptyList()
        }
    }

    companion object {}
}
