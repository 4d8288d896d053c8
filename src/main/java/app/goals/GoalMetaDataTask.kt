/*
 * Fetches the metadata for one goal type string over GoalApi. When a user profile exists and the
 * call returns non-null, metaData holds the result and succeeded is set; otherwise metaData stays
 * null.
 */
package app.goals

import android.content.Context
import account.ApiTask
import io.swagger.client.api.GoalApi
import io.swagger.client.model.GoalMetaData
import org.mibevel.lib.userprofile.UserProfileStore

class GoalMetaDataTask(
    context: Context,
    private val goalType: String,
) : ApiTask(context) {

    var metaData: GoalMetaData? = null
        private set

    override fun doRequest() {
        if (!UserProfileStore.hasUserProfile(context)) return

        val api = GoalApi()
        val result: GoalMetaData? = api.goalsFindGoalMetaDataGet(goalType)
        if (result != null) {
            metaData = result
            succeeded = true
        }
    }
}
