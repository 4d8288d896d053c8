package app.contest2;

import android.content.Context;

/**
 * Task to join team.
 *
 */

public class JoinTeamTask extends ContestTask {

    private final int teamId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param teamId The team id.
     */
    public JoinTeamTask(Context context, int teamId) {
        super(context);
        this.teamId = teamId;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestJoinToTeamIdPut(teamId);

        // Nothing is read back, so success only means the join call returned without throwing.
        succeeded = true;
    }

}
