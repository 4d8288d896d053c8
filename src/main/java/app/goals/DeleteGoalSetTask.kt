/*
 * Deletes one goal set by id over GoalApi when a user profile is stored and the id is positive.
 * Succeeded is set once the call returns without throwing.
 */
package app.goals

import android.content.Context
import account.ApiTask
import io.swagger.client.api.GoalApi
import org.mibevel.lib.userprofile.UserProfileStore

class DeleteGoalSetTask(
    context: Context,
    private val goalSetId: Int,
) : ApiTask(context) {

    override fun doRequest() {
        if (!UserProfileStore.hasUserProfile(context)) return

        val api = GoalApi()
        if (goalSetId > 0) {
            api.goalsDeleteGoalSetIdDelete(goalSetId)
            succeeded = true
        }
    }
}
