/*
 * Asks GoalApi how many goals are unconfirmed for the current user. On a non-null response it
 * stores the count, reading a missing count as 0, and sets succeeded.
 */
package app.goals

import android.content.Context
import account.ApiTask
import io.swagger.client.api.GoalApi
import org.mibevel.lib.userprofile.UserProfileStore

class UnconfirmedGoalsTask(context: Context) : ApiTask(context) {

    var unconfirmedCount: Int = 0
        private set

    override fun doRequest() {
        if (!UserProfileStore.hasUserProfile(context)) return

        val api = GoalApi()
        val result = api.goalsCheckUnconfirmedGoalsGet()
        if (result != null) {
            unconfirmedCount = result.unconfirmedGoalsCount ?: 0
            succeeded = true
        }
    }
}
