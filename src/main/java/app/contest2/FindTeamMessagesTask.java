package app.contest2;

import android.content.Context;

import app.contest.TeamMessage;

import io.swagger.client.model.ContestTeamMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve the messages of a contest team.
 *
 */

public class FindTeamMessagesTask extends ContestTask {

    /**
     * Filled with one TeamMessage per returned message, in response order. It stays empty on
     * failure.
     */
    private final List<TeamMessage> messages;
    private final int teamId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param teamId The team whose messages are loaded.
     */
    public FindTeamMessagesTask(Context context, int teamId) {
        super(context);
        this.teamId = teamId;
        messages = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        List<ContestTeamMessage> response = contest2Api.findTeamMessages(teamId);

        // A missing list leaves succeeded unset. An empty list still counts as success.
        if (response == null) {
            return;
        }

        for (ContestTeamMessage message : response) {
            messages.add(new TeamMessage(message));
        }

        succeeded = true;
    }


    /**
     * Gets the messages.
     * @return The messages.
     */
    public List<TeamMessage> getMessages() {
        return messages;
    }
}
