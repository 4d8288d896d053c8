/*
 * Sends a bookmark request for one goal set over GoalApi. It sends nothing unless a user profile
 * is stored and the id and both timestamps are positive, and it sets succeeded only when the call
 * returns a non-null result.
 */
package app.goals

import android.content.Context
import account.ApiTask
import io.swagger.client.api.GoalApi
import org.mibevel.lib.userprofile.UserProfileStore

class BookmarkGoalSetTask(
    context: Context,
    private val goalSetId: Int,
    private val startTimestamp: Int,
    private val endTimestamp: Int,
) : ApiTask(context) {

    private var serverId = -1

    override fun doRequest() {
        if (!UserProfileStore.hasUserProfile(context)) return

        val api = GoalApi()
        if (goalSetId > 0 && startTimestamp > 0 && endTimestamp > 0) {
            val result = api.goalsBookmarkGoalSetIdPut(goalSetId, startTimestamp, endTimestamp)
            if (result != null) {
                serverId = result.serverId.toInt()
                succeeded = true
            }
        }
    }
}
