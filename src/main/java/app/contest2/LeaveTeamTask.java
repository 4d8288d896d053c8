package app.contest2;

import android.content.Context;

/**
 * Task to leave team.
 *
 */

public class LeaveTeamTask extends ContestTask {

    private final int teamId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param teamId The team id.
     */
    public LeaveTeamTask(Context context, int teamId) {
        super(context);
        this.teamId = teamId;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestLeaveFromTeamIdDelete(teamId);

        // Nothing is read back, so success only means the delete call returned without throwing.
        succeeded = true;
    }

}
