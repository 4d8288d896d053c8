package app.contest2;

import android.content.Context;

/**
 * Task to confirm a team membership.
 *
 */

public class ConfirmTeamMembershipTask extends ContestTask {

    private final int contestId;
    private final int membershipId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param membershipId The membership id.
     */
    public ConfirmTeamMembershipTask(Context context, int contestId, int membershipId) {
        super(context);
        this.contestId = contestId;
        this.membershipId = membershipId;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestConfirmTeamMembershipIdPut(contestId, membershipId);

        // Nothing is read back, so success only means the put call returned without throwing.
        succeeded = true;
    }

}
