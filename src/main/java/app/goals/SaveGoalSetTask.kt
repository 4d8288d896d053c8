/*
 * Saves a goal set over GoalApi. With a uid and no forceInsert, it updates the existing set under
 * that uid; otherwise it sends an insert. Either path sets succeeded only when the call returns a
 * non-null result.
 */
package app.goals

import android.content.Context
import account.ApiTask
import io.swagger.client.api.GoalApi
import io.swagger.client.model.GoalSetResponse
import org.mibevel.lib.userprofile.UserProfileStore

class SaveGoalSetTask(
    context: Context,
    private val goalSet: GoalSetResponse?,
    private val forceInsert: Boolean
) : ApiTask(context) {

    private var serverId = -1

    override fun doRequest() {
        if (!UserProfileStore.hasUserProfile(context)) return

        val api = GoalApi()
        if (goalSet?.uid != null && !forceInsert) {
            val result = api.goalsUpdateGoalSetIdPut(goalSet.uid, goalSet)
            if (result != null) {
                serverId = result.serverId.toInt()
                succeeded = true
            }
        } else {
            val result = api.goalsInsertGoalSetPut(goalSet)
            if (result != null) {
                succeeded = true
            }
        }
    }
}
