/*
 * Sends a text message to a team through contest2Api, as this ContestTask's request step.
 */
package app.contest2

import android.content.Context
import io.swagger.client.model.ContestTeamMessage

class SendTeamMessageTask(context: Context, private val teamId: Int, private val message: String) : ContestTask(context) {

    override fun doRequest() {
        val contestTeamMessage = ContestTeamMessage()
        contestTeamMessage.teamId = teamId
        contestTeamMessage.content = message
        contest2Api.sendMessageToTeam(contestTeamMessage)
        // Set only if sendMessageToTeam returns without throwing.
        succeeded = true
    }
}
