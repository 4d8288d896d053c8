package location

import account.MemorizeWayTask
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a way another user shared by its uuid and stores it as a bookmark, so it can be opened
 * like any local way.
 */
object WayLookup {

    /**
     * wayId is the local id of the stored copy, or -1 when nothing was stored. errorCode is the
     * server's error code, -1 when the server sent none.
     */
    class Result(val wayId: Long, val errorMessage: String?, val errorCode: Int)

    /**
     * Runs the request on IO. userKey is the key of the user who shared the way; null leaves it
     * out of the request.
     */
    suspend fun lookup(context: Context, wayUuid: String, userKey: String?): Result {
        return withContext(Dispatchers.IO) {
            val task = MemorizeWayTask(context, wayUuid, userKey)
            task.execute()
            if (task.isSuccess) {
                Result(task.memorizedId, null, task.serverCode)
            } else {
                Result(-1L, task.errorMessage, task.serverCode)
            }
        }
    }
}
