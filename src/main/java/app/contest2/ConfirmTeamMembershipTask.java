package app.contest2;

import android.content.Context;

/**
 * Task to confirm a team membership.
 *
 */

public class ConfirmTeamMembershipTask extends ContestTask {

    private final int teamId;
    private final int memberId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param teamId The team id.
     * @param memberId The id of the member to confirm.
     */
    public ConfirmTeamMembershipTask(Context context, int teamId, int memberId) {
        super(context);
        this.teamId = teamId;
        this.memberId = memberId;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestConfirmTeamMembershipIdPut(teamId, memberId);

        // Nothing is read back, so success only means the put call returned without throwing.
        succeeded = true;
    }

}
