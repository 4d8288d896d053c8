/*
 * Refreshes the routing server configuration by running ServerConfigTask on the IO dispatcher. It
 * logs an error when the task fails and returns the task's success flag to the suspending caller.
 */
package app.location

import account.ServerConfigTask
import android.content.Context
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RoutingServersUpdater {

    suspend fun refreshRoutingServers(context: Context) : Boolean {
        return withContext(Dispatchers.IO) {
            val task = ServerConfigTask(context)
            task.execute()
            if (!task.isSuccess) {
                Logger.error("Error updating routing servers.")
            }
            task.isSuccess
        }
    }
}
